# The AAR libraries for the build, in two steps around aapt:
#   genr.py unpack AAR_FOLDER JAR_OUT RES_OUT  unpacks classes.jar and libs/*.jar, and writes the libraries'
#                                              strings and ids to RES_OUT/values/values.xml for aapt
#   genr.py r AAR_FOLDER APP_R R_OUT           writes each library's R class from its R.txt: strings and ids
#                                              take the ids aapt gave them in APP_R (com.bcwallet.app.R), so
#                                              getString works on them; the other types get ids 0x7eTTNNNN
import os, re, glob, collections, sys, zipfile
import xml.etree.ElementTree as ET
mode, aars = sys.argv[1:3]
SHARED = ('string', 'id')

def libraries():
    for f in sorted(glob.glob(os.path.join(aars, '*.aar'))):
        yield os.path.basename(f)[:-4], zipfile.ZipFile(f)

if mode == 'unpack':
    jars, res = sys.argv[3:5]
    entries = {}
    for name, z in libraries():
        for e in z.namelist():
            if e == 'classes.jar' or (e.startswith('libs/') and e.endswith('.jar')):
                os.makedirs(os.path.join(jars, name, os.path.dirname(e)), exist_ok=True)
                with open(os.path.join(jars, name, e), 'wb') as o: o.write(z.read(e))
        if 'res/values/values.xml' in z.namelist():
            for el in ET.fromstring(z.read('res/values/values.xml')):
                kind = el.tag if el.tag == 'string' else el.get('type')
                if kind in SHARED: entries.setdefault((kind, el.get('name')), el)
    os.makedirs(os.path.join(res, 'values'), exist_ok=True)
    with open(os.path.join(res, 'values', 'values.xml'), 'w') as o:
        o.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
        for el in entries.values():
            el.tail = None
            o.write('    ' + ET.tostring(el, encoding='unicode') + '\n')
        o.write('</resources>\n')
    print(len(entries), 'library strings and ids')
    sys.exit(0)

app_r, out = sys.argv[3:5]
app = {}
kind = None
for line in open(app_r):
    m = re.match(r'\s*public static final class (\w+)', line)
    if m: kind = m.group(1)
    m = re.match(r'\s*public static final int (\w+)=(0x[0-9a-f]+);', line)
    if m: app[(kind, m.group(1))] = int(m.group(2), 16)
ids = {}
types = {}
def rid(t, n):
    if (t, n) in app and t in SHARED: return app[(t, n)]
    if t not in types: types[t] = len(types) + 1
    k = (t, n)
    if k not in ids:
        ids[k] = 0x7e000000 | (types[t] << 16) | (sum(1 for x in ids if x[0] == t) + 1)
    return ids[k]
count = 0
for name, z in libraries():
    if 'R.txt' not in z.namelist(): continue
    rt = z.read('R.txt').decode()
    if not rt.strip(): continue
    pkg = re.search(r'package="([^"]+)"', z.read('AndroidManifest.xml').decode()).group(1)
    cls = collections.defaultdict(list)
    for line in rt.splitlines():
        m = re.match(r'(int\[\]|int) (\w+) (\w+) (.*)', line.strip())
        if not m: continue
        jt, t, n, v = m.groups()
        if jt == 'int[]':
            cls[t].append('public static final int[] %s = new int[] %s;' % (n, v.strip().rstrip(',')))
        elif t == 'styleable':
            cls[t].append('public static final int %s = %s;' % (n, v))
        else:
            cls[t].append('public static final int %s = 0x%08x;' % (n, rid(t, n)))
    p = os.path.join(out, *pkg.split('.')); os.makedirs(p, exist_ok=True)
    with open(os.path.join(p, 'R.java'), 'w') as o:
        o.write('package %s;\npublic final class R {\n' % pkg)
        for t, lines in cls.items():
            o.write('  public static final class %s {\n' % t)
            for l in lines: o.write('    ' + l + '\n')
            o.write('  }\n')
        o.write('}\n')
    count += 1
print(count, 'R classes,', len(ids), 'other ids')

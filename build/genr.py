# Unpacks the AAR libraries (classes.jar, libs/*.jar) and writes their R classes from R.txt
# (ids 0x7eTTNNNN, apart from the app's 0x7f). Usage: genr.py AAR_FOLDER JAR_OUT R_OUT
import os, re, glob, collections, sys, zipfile
ids = {}
types = {}
def rid(t, n):
    if t not in types: types[t] = len(types) + 1
    k = (t, n)
    if k not in ids:
        ids[k] = 0x7e000000 | (types[t] << 16) | (sum(1 for x in ids if x[0] == t) + 1)
    return ids[k]
aars, jars, out = sys.argv[1:4]
count = 0
for f in sorted(glob.glob(os.path.join(aars, '*.aar'))):
    z = zipfile.ZipFile(f)
    name = os.path.basename(f)[:-4]
    for e in z.namelist():
        if e == 'classes.jar' or (e.startswith('libs/') and e.endswith('.jar')):
            d = os.path.join(jars, name, os.path.dirname(e)); os.makedirs(d, exist_ok=True)
            with open(os.path.join(jars, name, e), 'wb') as o: o.write(z.read(e))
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
print(count, 'R classes,', len(ids), 'ids')

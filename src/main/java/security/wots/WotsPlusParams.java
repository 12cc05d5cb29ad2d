/*
 * Registers seven fixed parameter sets once, when the class loads, and maps each one from a
 * formatName key. BitReader's digest constructor builds a key from its digest size, chain count
 * and algorithm name, and refuses any combination missing here. Each key pairs a digest size in
 * bytes with a chain count that grows with it: 32 with 67, 64 with 131, and 24 with 51.
 */
package security.wots;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class WotsPlusParams extends NamedParameters
{
    public static final Map parameterSets;

    static {
        WotsPlusParams[] array = {new WotsPlusParams("WOTSP_SHA2-256_W16", 16777217),
                new WotsPlusParams("WOTSP_SHA2-512_W16", 33554434),
                new WotsPlusParams("WOTSP_SHAKE128_W16", 50331651),
                new WotsPlusParams("WOTSP_SHAKE256_W16", 67108868),
                new WotsPlusParams("WOTSP_SHA2-192_W16", 83886085),
                new WotsPlusParams("WOTSP_SHAKE256_256_W16", 100663302),
                new WotsPlusParams("WOTSP_SHAKE256_192_W16", 117440519) };
        HashMap map = new HashMap();
        map.put(NamedParameters.formatName(32, 67, "SHA-256"), array[0]);
        map.put(NamedParameters.formatName(64, 131, "SHA-512"), array[1]);
        map.put(NamedParameters.formatName(32, 67, "SHAKE128"), array[2]);
        map.put(NamedParameters.formatName(64, 131, "SHAKE256"), array[3]);
        // The 24-byte entries are keyed by the names "SHA-256" and "SHAKE256-LEN", so a lookup
        // matches only on the exact name string, not on the set's display name.
        map.put(NamedParameters.formatName(24, 51, "SHA-256"), array[4]);
        map.put(NamedParameters.formatName(32, 67, "SHAKE256-LEN"), array[5]);
        map.put(NamedParameters.formatName(24, 51, "SHAKE256-LEN"), array[6]);
        // The read-only view keeps callers from adding or replacing entries after loading.
        parameterSets = Collections.unmodifiableMap(map);
    }

    public WotsPlusParams(final String algorithmName, final int encodedId) {
        super(algorithmName, encodedId);
    }
}

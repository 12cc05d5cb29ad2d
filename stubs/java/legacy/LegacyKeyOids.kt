// The XMSS and XMSS^MT OIDs of Bouncy Castle's own arc (BCObjectIdentifiers).
package legacy

import org.bouncycastle.asn1.bc.BCObjectIdentifiers

object LegacyKeyOids {
    val primaryKey = BCObjectIdentifiers.xmss
    val secondaryKey = BCObjectIdentifiers.xmss_mt
}

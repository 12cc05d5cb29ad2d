// Bouncy Castle's ISARA XMSS and XMSS^MT OIDs (IsaraObjectIdentifiers).
package extra

import org.bouncycastle.internal.asn1.isara.IsaraObjectIdentifiers

object ExtraKeyOids {
    val primaryKey = IsaraObjectIdentifiers.id_alg_xmss
    val secondaryKey = IsaraObjectIdentifiers.id_alg_xmssmt
}

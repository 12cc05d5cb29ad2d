// Bouncy Castle's XMSS and XMSS^MT OIDs (PQCObjectIdentifiers).
package stateful

import org.bouncycastle.pqc.asn1.PQCObjectIdentifiers

object StatefulOids {
    val xmss = PQCObjectIdentifiers.xmss
    val xmssMt = PQCObjectIdentifiers.xmss_mt
}

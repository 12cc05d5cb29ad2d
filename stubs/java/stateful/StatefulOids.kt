// Bouncy Castle's XMSS and XMSS^MT OIDs (PQCObjectIdentifiers, bcprov 1.78.1).
package stateful

import org.bouncycastle.pqc.asn1.PQCObjectIdentifiers

object StatefulOids {
    val xmss = PQCObjectIdentifiers.xmss
    val xmssMt = PQCObjectIdentifiers.xmss_mt
}

// Bouncy Castle's SEC 1 ECPrivateKey structure (org.bouncycastle.asn1.sec.ECPrivateKey) over its sequence.
package ec

import org.bouncycastle.asn1.ASN1Sequence
import org.bouncycastle.asn1.sec.ECPrivateKey

class EcKeyStructure(val sequence: ASN1Sequence) {
    val key: ECPrivateKey = ECPrivateKey.getInstance(sequence)
}

// Bouncy Castle's ElGamal OID and parameters (org.bouncycastle.internal.asn1.oiw).
package elgamal

import org.bouncycastle.internal.asn1.oiw.ElGamalParameter
import org.bouncycastle.internal.asn1.oiw.OIWObjectIdentifiers

object EcOids {
    val elGamal = OIWObjectIdentifiers.elGamalAlgorithm
}

/** ElGamalParameter.getInstance. */
object EcParams {
    fun of(o: Any?): ElGamalParameter = ElGamalParameter.getInstance(o)
}

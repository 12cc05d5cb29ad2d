// Bouncy Castle's GOST R 34.10-2001 names (org.bouncycastle.asn1.cryptopro).
package gost

import org.bouncycastle.asn1.ASN1ObjectIdentifier
import org.bouncycastle.asn1.cryptopro.CryptoProObjectIdentifiers
import org.bouncycastle.asn1.cryptopro.ECGOST3410NamedCurves
import org.bouncycastle.asn1.cryptopro.GOST3410PublicKeyAlgParameters
import org.bouncycastle.asn1.x9.X9ECParameters

object GostOids {
    val gost2001 = CryptoProObjectIdentifiers.gostR3410_2001
}

/** GOST3410PublicKeyAlgParameters.getInstance. */
object GostParams {
    fun of(o: Any?): GOST3410PublicKeyAlgParameters = GOST3410PublicKeyAlgParameters.getInstance(o)
}

/** ECGOST3410NamedCurves.getByOIDX9. */
object GostCurves {
    fun byOid(oid: ASN1ObjectIdentifier): X9ECParameters? = ECGOST3410NamedCurves.getByOIDX9(oid)
}

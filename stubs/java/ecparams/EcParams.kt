// Bouncy Castle's X9.62 names used by ui/util/ComposeUtilsKt.kt.
package ecparams

import org.bouncycastle.asn1.x9.X962Parameters
import org.bouncycastle.asn1.x9.X9ObjectIdentifiers

/** X9ObjectIdentifiers. */
object RsaOids {
    val dsa = X9ObjectIdentifiers.id_dsa
    val ecPublicKey = X9ObjectIdentifiers.id_ecPublicKey
}

typealias RsaOids2 = org.bouncycastle.asn1.x9.X9ECParameters
typealias CurveHolder = org.bouncycastle.asn1.x9.X9ECParametersHolder

/** X962Parameters.getInstance. */
object X962Params {
    fun of(o: Any?): X962Parameters = X962Parameters.getInstance(o)
}

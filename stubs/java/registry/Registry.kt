// Parameter tables and helpers of Bouncy Castle's post-quantum key factories (the tables of
// org.bouncycastle.pqc.crypto.util.Utils, package-private there and read as they are).
package registry

import org.bouncycastle.asn1.ASN1BitString
import org.bouncycastle.asn1.ASN1ObjectIdentifier
import org.bouncycastle.asn1.ASN1Primitive
import org.bouncycastle.pqc.crypto.cmce.CMCEParameters
import org.bouncycastle.pqc.crypto.frodo.FrodoParameters
import org.bouncycastle.pqc.crypto.mldsa.MLDSAParameters
import org.bouncycastle.pqc.crypto.mldsa.MLDSAPublicKeyParameters
import org.bouncycastle.pqc.crypto.mlkem.MLKEMParameters
import org.bouncycastle.pqc.crypto.slhdsa.SLHDSAParameters

object Registry {
    @Suppress("UNCHECKED_CAST")
    private fun <T> table(name: String): Map<ASN1ObjectIdentifier, T> =
        Class.forName("org.bouncycastle.pqc.crypto.util.Utils").getDeclaredField(name)
            .also { it.isAccessible = true }.get(null) as Map<ASN1ObjectIdentifier, T>

    val mlDsaParams: Map<ASN1ObjectIdentifier, MLDSAParameters> by lazy { table("mldsaParams") }
    val mlKemParams: Map<ASN1ObjectIdentifier, MLKEMParameters> by lazy { table("mlkemParams") }
    val slhDsaParams: Map<ASN1ObjectIdentifier, SLHDSAParameters> by lazy { table("slhdsaParams") }
    /** FrodoKEM parameter sets by OID. */
    val rawParams: Map<ASN1ObjectIdentifier, FrodoParameters> by lazy { table("frodoParams") }
    /** Classic McEliece parameter sets by OID. */
    val sphincsParams: Map<ASN1ObjectIdentifier, CMCEParameters> by lazy { table("mcElieceParams") }

    /** The bytes parsed as one ASN.1 object, or null when they are not one. */
    fun parsePrimitive(data: ByteArray): ASN1Primitive? = try {
        ASN1Primitive.fromByteArray(data)
    } catch (e: Exception) {
        // Where ASN1Primitive.fromByteArray throws, as it does with an IOException for bytes it
        // cannot read as an object or for extra bytes after the object, this gives null instead.
        null
    }

    /** True when the bytes are not one DER object that spans them exactly: a raw key. */
    fun isRawKey(data: ByteArray): Boolean {
        if (data.size < 2) return true
        val len = data[1].toInt() and 0xff
        if (len < 0x80) return len + 2 != data.size
        val n = len and 0x7f
        if (n > 4 || data.size < 2 + n) return true
        var l = 0
        for (i in 0 until n) l = (l shl 8) or (data[2 + i].toInt() and 0xff)
        return l + 2 + n != data.size
    }
}

/** The ML-DSA public key of a private key info: its bit string's octets, the raw encoding (rho, t1). */
object PublicKeyBuilder {
    fun build(spec: MLDSAParameters, key: ASN1BitString): MLDSAPublicKeyParameters = MLDSAPublicKeyParameters(spec, key.octets)
}

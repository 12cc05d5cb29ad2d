// Parameter tables and helpers of Bouncy Castle's key factories (org.bouncycastle.pqc.crypto.util.Utils and
// PrivateKeyFactory, package-private there), built from the public parameter sets of bcprov 1.78.1.
// bcprov 1.78.1 has no ML-DSA, ML-KEM or SLH-DSA (they came in 1.79), so those tables are empty.
package registry

import keyparams.MlDsaParams
import keyparams.MlDsaPublic
import keyparams.MlKemParams
import keyparams.SlhDsaParams
import org.bouncycastle.asn1.ASN1BitString
import org.bouncycastle.asn1.ASN1ObjectIdentifier
import org.bouncycastle.asn1.ASN1Primitive
import org.bouncycastle.asn1.bc.BCObjectIdentifiers
import org.bouncycastle.pqc.crypto.cmce.CMCEParameters
import org.bouncycastle.pqc.crypto.frodo.FrodoParameters

object Registry {
    val mlDsaParams: Map<ASN1ObjectIdentifier, MlDsaParams> = emptyMap()
    val mlKemParams: Map<ASN1ObjectIdentifier, MlKemParams> = emptyMap()
    val slhDsaParams: Map<ASN1ObjectIdentifier, SlhDsaParams> = emptyMap()

    /** FrodoKEM parameter sets by OID. */
    val rawParams: Map<ASN1ObjectIdentifier, FrodoParameters> = mapOf(
        BCObjectIdentifiers.frodokem640aes to FrodoParameters.frodokem640aes,
        BCObjectIdentifiers.frodokem640shake to FrodoParameters.frodokem640shake,
        BCObjectIdentifiers.frodokem976aes to FrodoParameters.frodokem976aes,
        BCObjectIdentifiers.frodokem976shake to FrodoParameters.frodokem976shake,
        BCObjectIdentifiers.frodokem1344aes to FrodoParameters.frodokem1344aes,
        BCObjectIdentifiers.frodokem1344shake to FrodoParameters.frodokem1344shake
    )

    /** Classic McEliece parameter sets by OID. */
    val sphincsParams: Map<ASN1ObjectIdentifier, CMCEParameters> = mapOf(
        BCObjectIdentifiers.mceliece348864_r3 to CMCEParameters.mceliece348864r3,
        BCObjectIdentifiers.mceliece348864f_r3 to CMCEParameters.mceliece348864fr3,
        BCObjectIdentifiers.mceliece460896_r3 to CMCEParameters.mceliece460896r3,
        BCObjectIdentifiers.mceliece460896f_r3 to CMCEParameters.mceliece460896fr3,
        BCObjectIdentifiers.mceliece6688128_r3 to CMCEParameters.mceliece6688128r3,
        BCObjectIdentifiers.mceliece6688128f_r3 to CMCEParameters.mceliece6688128fr3,
        BCObjectIdentifiers.mceliece6960119_r3 to CMCEParameters.mceliece6960119r3,
        BCObjectIdentifiers.mceliece6960119f_r3 to CMCEParameters.mceliece6960119fr3,
        BCObjectIdentifiers.mceliece8192128_r3 to CMCEParameters.mceliece8192128r3,
        BCObjectIdentifiers.mceliece8192128f_r3 to CMCEParameters.mceliece8192128fr3
    )

    /** The bytes parsed as one ASN.1 object, or null when they are not one. */
    fun parsePrimitive(data: ByteArray): ASN1Primitive? = try {
        ASN1Primitive.fromByteArray(data)
    } catch (e: Exception) {
        null
    }

    /** True when the bytes are not a DER object that spans them exactly: a raw key. */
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

/** The public key of an ML-DSA private key info (absent in bcprov 1.78.1, see MlDsaParams). */
object PublicKeyBuilder {
    fun build(spec: MlDsaParams, key: ASN1BitString): MlDsaPublic = MlDsaPublic(spec, key.octets)
}

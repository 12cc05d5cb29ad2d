// Bouncy Castle's key parameter classes under the names ui/util/ComposeUtilsKt.kt uses.
package keyparams

typealias AsymmetricKeyParameter = org.bouncycastle.crypto.params.AsymmetricKeyParameter
typealias DsaGroup = org.bouncycastle.crypto.params.DSAParameters
typealias EcDomain = org.bouncycastle.crypto.params.ECDomainParameters
typealias EcParamsOid = org.bouncycastle.crypto.params.ECNamedDomainParameters
typealias EcPrivateParams = org.bouncycastle.crypto.params.ECPrivateKeyParameters
typealias EcKeyHolder = org.bouncycastle.crypto.params.ECGOST3410Parameters
typealias Ed25519Private = org.bouncycastle.crypto.params.Ed25519PrivateKeyParameters
typealias Ed448Private = org.bouncycastle.crypto.params.Ed448PrivateKeyParameters
typealias X25519Private = org.bouncycastle.crypto.params.X25519PrivateKeyParameters
typealias X448Private = org.bouncycastle.crypto.params.X448PrivateKeyParameters
typealias HssPublicKey = org.bouncycastle.pqc.crypto.lms.HSSPublicKeyParameters
typealias LmsPrivate = org.bouncycastle.pqc.crypto.lms.LMSPrivateKeyParameters
typealias RawKeyParams = org.bouncycastle.pqc.crypto.frodo.FrodoParameters
typealias SphincsPrivate = org.bouncycastle.pqc.crypto.frodo.FrodoPrivateKeyParameters
typealias SphincsParams = org.bouncycastle.pqc.crypto.cmce.CMCEParameters
typealias SphincsPrivateWrap = org.bouncycastle.pqc.crypto.cmce.CMCEPrivateKeyParameters

/** HSSPrivateKeyParameters.getInstance. */
object HssPrivate {
    fun fromBytes(b: ByteArray): org.bouncycastle.pqc.crypto.lms.HSSPrivateKeyParameters =
        org.bouncycastle.pqc.crypto.lms.HSSPrivateKeyParameters.getInstance(b)
}

/** HSSPublicKeyParameters.getInstance. */
object HssPublic {
    fun fromBytes(b: ByteArray): HssPublicKey = HssPublicKey.getInstance(b)
}

typealias MlDsaParams = org.bouncycastle.pqc.crypto.mldsa.MLDSAParameters
typealias MlDsaPrivate = org.bouncycastle.pqc.crypto.mldsa.MLDSAPrivateKeyParameters
typealias MlDsaPublic = org.bouncycastle.pqc.crypto.mldsa.MLDSAPublicKeyParameters
typealias MlKemParams = org.bouncycastle.pqc.crypto.mlkem.MLKEMParameters
typealias MlKemPrivate = org.bouncycastle.pqc.crypto.mlkem.MLKEMPrivateKeyParameters
typealias MlKemPublic = org.bouncycastle.pqc.crypto.mlkem.MLKEMPublicKeyParameters
typealias SlhDsaParams = org.bouncycastle.pqc.crypto.slhdsa.SLHDSAParameters
typealias SlhDsaPrivate = org.bouncycastle.pqc.crypto.slhdsa.SLHDSAPrivateKeyParameters

// ML-DSA, ML-KEM and SLH-DSA key parameters (Bouncy Castle 1.79+: MLDSAParameters, MLKEMParameters,
// SLHDSAParameters and their key classes). bcprov 1.78.1, the build's version, has none of them: these
// classes carry the parameter-set names and key bytes only, and making a key from a seed needs the
// newer library.
package keyparams

import org.bouncycastle.crypto.params.AsymmetricKeyParameter

class MlDsaParams(val name: String)

class MlDsaPublic(val parameters: MlDsaParams, val encoded: ByteArray) : AsymmetricKeyParameter(false)

class MlDsaPrivate(val parameters: MlDsaParams, seed: ByteArray, val publicKey: MlDsaPublic?) : AsymmetricKeyParameter(true) {
    val encoded: ByteArray = throw UnsupportedOperationException(parameters.name + " keys need Bouncy Castle 1.79 or later")
}

class MlKemParams(val name: String)

class MlKemPublic(val parameters: MlKemParams, val t: ByteArray, val rho: ByteArray?) : AsymmetricKeyParameter(false) {
    constructor(parameters: MlKemParams, encoding: ByteArray) : this(parameters, encoding, null)
}

class MlKemPrivate(val parameters: MlKemParams, seed: ByteArray, val publicKey: MlKemPublic?) : AsymmetricKeyParameter(true) {
    val encoded: ByteArray = throw UnsupportedOperationException(parameters.name + " keys need Bouncy Castle 1.79 or later")
}

class SlhDsaSpec(private val n: Int) {
    fun hashLength(): Int = n
}

class SlhDsaParams(val name: String, val spec: SlhDsaSpec)

class SlhDsaPrivate(val parameters: SlhDsaParams, val encoded: ByteArray) : AsymmetricKeyParameter(true)

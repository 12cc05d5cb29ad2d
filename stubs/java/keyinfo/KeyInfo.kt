// Bouncy Castle's PKCS#8 / PKCS#1 types under the names ui/util/ComposeUtilsKt.kt uses.
package keyinfo

import org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers

typealias KeyInfoHolder = org.bouncycastle.asn1.pkcs.PrivateKeyInfo

/** PKCSObjectIdentifiers. */
object KeyOids {
    val rsaEncryption = PKCSObjectIdentifiers.rsaEncryption
    val rsassaPss = PKCSObjectIdentifiers.id_RSASSA_PSS
    val dhKeyAgreement = PKCSObjectIdentifiers.dhKeyAgreement
    val hssLms = PKCSObjectIdentifiers.id_alg_hss_lms_hashsig
}

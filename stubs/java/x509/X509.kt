// Bouncy Castle's X.509 names used by ui/util/ComposeUtilsKt.kt.
package x509

import org.bouncycastle.asn1.x509.X509ObjectIdentifiers

/** X509ObjectIdentifiers. */
object X509Oids {
    val idEaRsa = X509ObjectIdentifiers.id_ea_rsa
}

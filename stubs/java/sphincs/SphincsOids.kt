// The FrodoKEM OIDs and the Classic McEliece arc that ui/util/ComposeUtilsKt.kt checks (BCObjectIdentifiers:
// Bouncy Castle knows six FrodoKEM sets, so the last two names repeat the first two).
package sphincs

import org.bouncycastle.asn1.bc.BCObjectIdentifiers

object SphincsOids {
    val alpha = BCObjectIdentifiers.frodokem640aes
    val beta = BCObjectIdentifiers.frodokem640shake
    val gamma = BCObjectIdentifiers.frodokem976aes
    val delta = BCObjectIdentifiers.frodokem976shake
    val epsilon = BCObjectIdentifiers.frodokem1344aes
    val zeta = BCObjectIdentifiers.frodokem1344shake
    val eta = BCObjectIdentifiers.frodokem640aes
    val theta = BCObjectIdentifiers.frodokem640shake
    /** Classic McEliece: every parameter set's OID lies under this arc. */
    val prefix = BCObjectIdentifiers.pqc_kem_mceliece
}

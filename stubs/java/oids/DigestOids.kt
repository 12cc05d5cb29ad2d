// NIST OIDs used by ui/util/ComposeUtilsKt.kt (NISTObjectIdentifiers).
package oids

import org.bouncycastle.asn1.nist.NISTObjectIdentifiers

object DigestOids {
    val sha256 = NISTObjectIdentifiers.id_sha256
    val shake256 = NISTObjectIdentifiers.id_shake256_len
    val mlKem512 = NISTObjectIdentifiers.id_alg_ml_kem_512
    val mlKem768 = NISTObjectIdentifiers.id_alg_ml_kem_768
    val mlKem1024 = NISTObjectIdentifiers.id_alg_ml_kem_1024
}

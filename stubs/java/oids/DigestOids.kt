// NIST OIDs used by ui/util/ComposeUtilsKt.kt (NISTObjectIdentifiers, bcprov 1.78.1; the ML-KEM ones,
// which 1.78.1 does not name, are FIPS 203's id-alg-ml-kem-* under nistAlgorithms kems(4)).
package oids

import org.bouncycastle.asn1.nist.NISTObjectIdentifiers

object DigestOids {
    val sha256 = NISTObjectIdentifiers.id_sha256
    val shake256 = NISTObjectIdentifiers.id_shake256_len
    val mlKem512 = NISTObjectIdentifiers.nistAlgorithm.branch("4.1")
    val mlKem768 = NISTObjectIdentifiers.nistAlgorithm.branch("4.2")
    val mlKem1024 = NISTObjectIdentifiers.nistAlgorithm.branch("4.3")
}

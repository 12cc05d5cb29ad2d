// Bouncy Castle's EdECObjectIdentifiers.
package edwards

import org.bouncycastle.internal.asn1.edec.EdECObjectIdentifiers

object EdOids {
    val ed25519 = EdECObjectIdentifiers.id_Ed25519
    val ed448 = EdECObjectIdentifiers.id_Ed448
    val x25519 = EdECObjectIdentifiers.id_X25519
    val x448 = EdECObjectIdentifiers.id_X448
}

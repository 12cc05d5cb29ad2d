// The curve lookup of the app's merged AddressParser: Bouncy Castle's ECNamedCurveTable by OID.
package lookup

import org.bouncycastle.asn1.ASN1ObjectIdentifier
import org.bouncycastle.asn1.x9.ECNamedCurveTable
import org.bouncycastle.asn1.x9.X9ECParameters

object AddressParser {
    fun lookupCurve(oid: ASN1ObjectIdentifier): X9ECParameters? = ECNamedCurveTable.getByOID(oid)
}

// Bouncy Castle's ASN.1 types under the names ui/util/ComposeUtilsKt.kt uses.
package asn1

typealias Asn1Integer = org.bouncycastle.asn1.ASN1Integer
typealias Asn1Null = org.bouncycastle.asn1.ASN1Null
typealias Asn1OctetString = org.bouncycastle.asn1.ASN1OctetString
typealias Asn1Primitive = org.bouncycastle.asn1.ASN1Primitive
typealias Asn1Sequence = org.bouncycastle.asn1.ASN1Sequence
typealias DerOctets = org.bouncycastle.asn1.DEROctetString
typealias Oid = org.bouncycastle.asn1.ASN1ObjectIdentifier

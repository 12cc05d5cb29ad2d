// Bouncy Castle's GOST R 34.10-2012 OIDs (RosstandartObjectIdentifiers).
package gost2012

import org.bouncycastle.internal.asn1.rosstandart.RosstandartObjectIdentifiers

object GostOids2012 {
    val gost512 = RosstandartObjectIdentifiers.id_tc26_gost_3410_12_512
    val gost256 = RosstandartObjectIdentifiers.id_tc26_gost_3410_12_256
}

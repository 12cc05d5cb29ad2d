// Bouncy Castle's custom curve table (org.bouncycastle.crypto.ec.CustomNamedCurves) by OID.
package curves

import org.bouncycastle.asn1.ASN1ObjectIdentifier
import org.bouncycastle.asn1.x9.X9ECParametersHolder
import org.bouncycastle.crypto.ec.CustomNamedCurves

object CurveRegistry {
    /** Each named custom curve that has an OID, with its lazy parameters holder. */
    val curves: Map<ASN1ObjectIdentifier, X9ECParametersHolder> by lazy {
        val map = HashMap<ASN1ObjectIdentifier, X9ECParametersHolder>()
        for (name in CustomNamedCurves.getNames()) {
            val oid = CustomNamedCurves.getOID(name as String) ?: continue
            map[oid] = CustomNamedCurves.getByOIDLazy(oid)
        }
        map
    }
}

// The digest helpers of Bouncy Castle's LMS (org.bouncycastle.pqc.crypto.lms.DigestUtil, package-private there).
package wrappers

import org.bouncycastle.asn1.ASN1ObjectIdentifier
import org.bouncycastle.crypto.Digest
import org.bouncycastle.crypto.Xof
import org.bouncycastle.pqc.crypto.lms.LMOtsParameters
import org.bouncycastle.pqc.crypto.lms.LMSigParameters

/** A digest whose output is cut to length bytes (an extendable-output digest gives exactly length bytes). */
class DigestWrapper(private val length: Int, kind: Int, private val digest: Digest) : Digest {
    override fun getAlgorithmName(): String = digest.algorithmName + "/" + length * 8
    override fun getDigestSize(): Int = length
    override fun update(b: Byte) = digest.update(b)
    override fun update(b: ByteArray, off: Int, len: Int) = digest.update(b, off, len)
    override fun doFinal(out: ByteArray, off: Int): Int {
        if (digest is Xof) {
            digest.doFinal(out, off, length)
        } else {
            val full = ByteArray(digest.digestSize)
            digest.doFinal(full, 0)
            System.arraycopy(full, 0, out, off, length)
        }
        return length
    }
    override fun reset() = digest.reset()
}

/** The digest OID and output size of an LM-OTS (n) or LMS (m) parameter set. */
class Tx(val digestOid: ASN1ObjectIdentifier, val digestSize: Int) {
    constructor(p: LMOtsParameters) : this(p.digestOID, p.n)
    constructor(p: LMSigParameters) : this(p.digestOID, p.m)
}

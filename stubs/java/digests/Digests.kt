// Bouncy Castle's digests under the names ui/util/ComposeUtilsKt.kt uses.
package digests

typealias Sha256 = org.bouncycastle.crypto.digests.SHA256Digest
typealias Sha512 = org.bouncycastle.crypto.digests.SHAKEDigest
typealias Digest512 = org.bouncycastle.crypto.digests.SHA512Digest

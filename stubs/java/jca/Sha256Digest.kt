// Keccak-256 as a java.security.MessageDigest (Bouncy Castle's Keccak.Digest256): the hash the wallet's
// callers of ComposeUtilsKt.digest need (transaction hashes, code hashes, function selectors).
package jca

typealias Sha256Digest = org.bouncycastle.jcajce.provider.digest.Keccak.Digest256

// Bouncy Castle's HMac under the name ui/util/ComposeUtilsKt.kt uses.
package macs

typealias Pbkdf2 = org.bouncycastle.crypto.macs.HMac

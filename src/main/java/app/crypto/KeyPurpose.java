/*
 * Enumerates the roles a key may serve, from agreement and signing to PRF.
 */
package app.crypto;

public enum KeyPurpose{
    
    AGREEMENT,
    ENCRYPTION,
    DECRYPTION,
    KEYGEN,
    SIGNING,
    VERIFYING,
    AUTHENTICATION,
    VERIFICATION,
    PRF,
    ANY;
}

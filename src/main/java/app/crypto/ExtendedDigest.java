/*
 * Adds a byte length to the Digest contract for callers that need it.
 */
package app.crypto;

public interface ExtendedDigest extends Digest{
    
    int getByteLength();
}

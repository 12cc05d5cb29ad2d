/*
 * Incremental hash contract: update feeds bytes, doFinal writes the result at an offset, and reset
 * restarts.
 */
package app.crypto;

public interface Digest{
    
    public String getAlgorithmName();
    
    public int getDigestSize();
    
    public int doFinal(int outOff, byte[] out);
    
    public void reset();
    
    public void update(byte in);
    
    public void update(byte[] in, int inOff, int len);
}

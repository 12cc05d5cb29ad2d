package app.crypto;

/**
 * Bytes go in through either update overload, and doFinal writes the result.
 */
public interface Digest{
    
    public String getAlgorithmName();
    
    public int getDigestSize();
    
    public int doFinal(int p0, byte[] p1);
    
    public void reset();
    
    public void update(byte p0);
    
    public void update(byte[] p0, int p1, int p2);
}

/*
 * An unchecked IllegalStateException subtype that carries only a message string.
 */
package app.crypto;

public class CryptoStateException extends IllegalStateException{
    public CryptoStateException(String m){
        super(m);
    }
}

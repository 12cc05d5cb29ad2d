/*
 * Wraps one raw, untyped ThreadLocal in a final field so that it can be shared.
 */
package app.crypto;

public final class ThreadLocalHolder{
    
    public final ThreadLocal value = new ThreadLocal();
}

package n5;

import java.util.Objects;

/**
 * Stands for Kotlin's FunctionReferenceImpl under its packed name: a bound function reference, I its
 * receiver; two are equal when they name the same function of the same receiver, as Kotlin's are. (The real
 * class cannot be extended here: its raw kotlin.Function clashes with the packed Function1 m5.c_2.)
 */
public abstract class g_2 {
    public final Object I;
    private final Class owner;
    private final String name;
    private final String signature;

    /**
     * The arity and both flag arguments are dropped here, while Kotlin's FunctionReferenceImpl
     * keeps them and reports the arity through getArity.
     */
    public g_2(int arity, Object receiver, Class owner, String name, String signature, int flags, int extraFlags) {
        this.I = receiver;
        this.owner = owner;
        this.name = name;
        this.signature = signature;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof g_2 && ((g_2) other).owner == owner && ((g_2) other).name.equals(name)
                && ((g_2) other).signature.equals(signature) && Objects.equals(((g_2) other).I, I);
    }

    @Override
    public int hashCode() {
        return (owner.hashCode() * 31 + name.hashCode()) * 31 + signature.hashCode();
    }
}

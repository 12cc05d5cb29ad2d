package x0;

import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Stands for androidx.compose.ui.Modifier under its packed name: a modifier that holds the real
 * chain and hands every fold to it; c is then.
 */
public class p_2 implements Modifier {
    public final Modifier modifier;

    public p_2(Modifier modifier) {
        this.modifier = modifier;
    }

    /** The real modifier behind a packed one (null stays null). */
    public static Modifier real(Modifier modifier) {
        return modifier instanceof p_2 ? ((p_2) modifier).modifier : modifier;
    }

    /** then. */
    public final p_2 c(Modifier other) {
        return new p_2(modifier.then(real(other)));
    }

    @Override
    public <R> R foldIn(R initial, Function2<? super R, ? super Element, ? extends R> operation) {
        return modifier.foldIn(initial, operation);
    }

    @Override
    public <R> R foldOut(R initial, Function2<? super Element, ? super R, ? extends R> operation) {
        return modifier.foldOut(initial, operation);
    }

    @Override
    public boolean any(Function1<? super Element, Boolean> predicate) {
        return modifier.any(predicate);
    }

    @Override
    public boolean all(Function1<? super Element, Boolean> predicate) {
        return modifier.all(predicate);
    }

    @Override
    public Modifier then(Modifier other) {
        return c(other);
    }

    @Override
    public boolean equals(Object other) {
        // A wrapper equals only another wrapper over an equal chain, so comparing it with the bare
        // Modifier it holds gives false though the hashCodes match.
        return other instanceof p_2 && modifier.equals(((p_2) other).modifier);
    }

    @Override
    public int hashCode() {
        return modifier.hashCode();
    }
}

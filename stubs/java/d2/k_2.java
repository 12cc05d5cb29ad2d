package d2;

import androidx.compose.ui.Modifier;
import androidx.compose.ui.semantics.SemanticsModifierKt;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.jvm.functions.Function1;

import x0.p_2;

/** Stands for the packed SemanticsModifierKt: a(modifier, block) is semantics, the field a its id counter. */
public final class k_2 {
    /**
     * Reaches the library's own private id counter by reflection, so a missing field fails this
     * class's initialization.
     */
    public static final AtomicInteger a = lastIdentifier();

    private k_2() {
    }

    /** semantics, not merging descendants. */
    public static p_2 a(Modifier modifier, m5.c_2 properties) {
        return new p_2(SemanticsModifierKt.semantics(p_2.real(modifier), false, (Function1) properties));
    }

    private static AtomicInteger lastIdentifier() {
        try {
            Field field = SemanticsModifierKt.class.getDeclaredField("lastIdentifier");
            field.setAccessible(true);
            return (AtomicInteger) field.get(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}

package z;

import androidx.compose.foundation.text.BasicTextKt;
import androidx.compose.foundation.text.TextAutoSize;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.ColorProducer;
import androidx.compose.ui.text.TextStyle;

import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import l0.t_2;

import x0.p_2;

/**
 * Stands for the packed BasicTextKt: a is BasicText(text, modifier, style, overflow, softWrap,
 * maxLines, minLines) without onTextLayout, color and autoSize. Java cannot name the real function
 * (BasicText-RWo7tUw), so it is called through a method handle; changed and mask keep the real
 * function's layout.
 */
public final class m0_2 {
    private static final MethodHandle BASIC_TEXT;

    static {
        try {
            BASIC_TEXT = MethodHandles.publicLookup().findStatic(BasicTextKt.class, "BasicText-RWo7tUw",
                    MethodType.methodType(void.class, String.class, Modifier.class, TextStyle.class, Function1.class, int.class, boolean.class,
                            int.class, int.class, ColorProducer.class, TextAutoSize.class, Composer.class, int.class, int.class));
        } catch (ReflectiveOperationException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    private m0_2() {
    }

    public static void a(String text, Modifier modifier, g2.n0_2 style, int overflow, boolean softWrap, int maxLines, int minLines, t_2 composer, int changed, int mask) {
        try {
            BASIC_TEXT.invokeExact(text, p_2.real(modifier), style.style, (Function1) null, overflow, softWrap, maxLines, minLines,
                    (ColorProducer) null, (TextAutoSize) null, composer.composer, changed, mask);
        } catch (RuntimeException | Error e) {
            throw e;
        } catch (Throwable e) {
            // A checked exception from BasicText reaches the caller wrapped in
            // IllegalStateException, whereas a direct Kotlin call would let it through as itself.
            throw new IllegalStateException(e);
        }
        composer.sync();
    }
}

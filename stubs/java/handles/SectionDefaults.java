package handles;

import androidx.compose.foundation.text.contextmenu.data.TextContextMenuSession;
import androidx.compose.foundation.text.contextmenu.internal.DefaultTextContextMenuDropdownProvider_androidKt;
import androidx.compose.foundation.text.contextmenu.provider.TextContextMenuDataProvider;
import androidx.compose.runtime.Composer;
import java.lang.reflect.Method;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function5;

/** The default text context menu content: Compose foundation's dropdown menu (its OpenContextMenu). */
public final class SectionDefaults {
    private SectionDefaults() {}

    public static final Content content = new Content();

    /** The dropdown's composable (private there). */
    private static final Method OPEN;
    static {
        try {
            OPEN = DefaultTextContextMenuDropdownProvider_androidKt.class.getDeclaredMethod("OpenContextMenu",
                    TextContextMenuSession.class, TextContextMenuDataProvider.class, Function0.class, Composer.class, int.class);
            OPEN.setAccessible(true);
        } catch (NoSuchMethodException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    public static final class Content implements Function2<Composer, Integer, Unit>,
            Function5<TextContextMenuSession, TextContextMenuDataProvider, Function0<?>, Composer, Integer, Unit> {
        /** Without a session there is no menu to show. */
        @Override public Unit invoke(Composer composer, Integer changed) { return Unit.INSTANCE; }

        @Override
        public Unit invoke(TextContextMenuSession session, TextContextMenuDataProvider data, Function0<?> anchor, Composer composer, Integer changed) {
            try {
                // Method.invoke wraps anything OpenContextMenu throws in an
                // InvocationTargetException, so the error surfaces as an IllegalStateException
                // around it, not as the exception a direct call would throw.
                OPEN.invoke(null, session, data, anchor, composer, changed);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            return Unit.INSTANCE;
        }
    }
}

package host;

import androidx.activity.ComponentActivity;
import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.node.ModifierNodeElement;
import androidx.compose.ui.platform.ComposeView;
import java.util.function.Supplier;
import kotlin.Unit;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

/** Composes Box(outer) { Box(inner) } in a ComposeView of a real activity, for tests of node copies. */
public final class ComposeHost {
    public static ComposeView boxes(Modifier outer, Modifier inner) {
        ComponentActivity activity = Robolectric.buildActivity(ComponentActivity.class).setup().get();
        ComposeView view = new ComposeView(activity);
        view.setContent((composer, changed) -> {
            BoxKt.Box(outer, Alignment.Companion.getTopStart(), false, (scope, c, ch) -> {
                BoxKt.Box(inner, c, 0);
                return Unit.INSTANCE;
            }, composer, 0, 0);
            return Unit.INSTANCE;
        });
        activity.setContentView(view);
        ShadowLooper.idleMainLooper();
        return view;
    }

    /** A modifier element that makes one node. */
    public static <N extends Modifier.Node> Modifier element(Supplier<N> make) {
        return new ModifierNodeElement<N>() {
            @Override public N create() { return make.get(); }
            @Override public void update(N node) { }
            @Override public int hashCode() { return System.identityHashCode(make); }
            @Override public boolean equals(Object other) { return other == this; }
        };
    }
}

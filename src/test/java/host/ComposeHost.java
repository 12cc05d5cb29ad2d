/*
 * Builds a real ComponentActivity under Robolectric, sets a ComposeView with the given content as
 * its whole screen, and idles the main looper so the content composes, measures and places before
 * the test reads it. boxes nests one Box inside another so a test can place two modifiers at
 * different depths. element wraps a node supplier in a ModifierNodeElement so a test can put its
 * own Modifier.Node into the tree. Subclasses get the @After hook, which drains the main looper at
 * the end of every test.
 */
package host;

import androidx.activity.ComponentActivity;
import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.node.ModifierNodeElement;
import androidx.compose.ui.platform.ComposeView;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import java.util.function.Supplier;
import kotlin.Unit;
import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

/**
 * Composes content in a ComposeView of a real activity, for tests of node copies. Tests extend it so that
 * Compose's pending UI dispatch runs before Robolectric clears the looper, which would leave Compose's
 * shared dispatcher waiting for it in the next test.
 */
public class ComposeHost {
    @After
    public void runPendingDispatch() {
        ShadowLooper.idleMainLooper();
    }

    public static ComposeView boxes(Modifier outer, Modifier inner) {
        // The outer Box aligns its child to the top start and does not propagate minimum
        // constraints; its only child is the inner Box carrying the second modifier.
        return compose(composer -> BoxKt.Box(outer, Alignment.Companion.getTopStart(), false, (scope, c, ch) -> {
            BoxKt.Box(inner, c, 0);
            return Unit.INSTANCE;
        }, composer, 0, 0));
    }

    /** Sets content as the whole screen of a real activity and lets it compose, measure and place. */
    public static ComposeView compose(Consumer<Composer> content) {
        ComponentActivity activity = Robolectric.buildActivity(ComponentActivity.class).setup().get();
        ComposeView view = new ComposeView(activity);
        view.setContent((composer, changed) -> {
            content.accept(composer);
            return Unit.INSTANCE;
        });
        activity.setContentView(view);
        // Idles the main looper for 100 ms of clock time, not just the tasks already due, so
        // composition, layout and drawing all get to run before the view is returned.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        return view;
    }

    /** A modifier element that makes one node. */
    public static <N extends Modifier.Node> Modifier element(Supplier<N> make) {
        return new ModifierNodeElement<N>() {
            @Override public N create() { return make.get(); }
            // update does nothing, so a node keeps whatever state it was made with.
            @Override public void update(N node) { }
            // The hash follows the supplier, but equality is by instance, so only the very same
            // element object counts as equal.
            @Override public int hashCode() { return System.identityHashCode(make); }
            @Override public boolean equals(Object other) { return other == this; }
        };
    }
}

/*
 * Drives the text field's key handling from Java under Robolectric and checks only the last value
 * handed to the update callback. One test feeds edit commands straight to a KeyEventProcessor. The
 * other dispatches real key events through a focused view that carries a KeyInputModifier. Both
 * tests need a LegacyTextFieldState, which state() builds around a RecomposeScope taken from a
 * composition run by ComposeHost, so compose() has to run before state().
 */
package app.pages;

import static org.junit.Assert.assertEquals;

import android.view.KeyEvent;
import androidx.compose.foundation.FocusableKt;
import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.text.LegacyTextFieldState;
import androidx.compose.foundation.text.UndoManager;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.platform.ComposeView;
import androidx.compose.ui.text.TextRange;
import androidx.compose.ui.text.input.OffsetMapping;
import androidx.compose.foundation.text.TextDelegate;
import androidx.compose.runtime.RecomposeScope;
import androidx.compose.ui.text.AnnotatedString;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.font.FontFamilyResolver_androidKt;
import androidx.compose.ui.text.input.CommitTextCommand;
import androidx.compose.ui.text.input.SetComposingTextCommand;
import androidx.compose.ui.text.input.TextFieldValue;
import androidx.compose.ui.unit.DensityKt;
import host.ComposeHost;
import java.lang.reflect.Constructor;
import java.util.Arrays;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.internal.DefaultConstructorMarker;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class KeyInputTest extends ComposeHost {
    @Test
    public void editCommandsFinishTheCompositionFirstAndReachTheSink() throws Exception {
        // One-element arrays let the lambdas write results out, because Java lambdas can only
        // capture effectively final locals.
        RecomposeScope[] scope = new RecomposeScope[1];
        // This composition runs only to hand out a RecomposeScope; its content draws nothing.
        ComposeHost.compose(composer -> scope[0] = composer.getRecomposeScope());
        LegacyTextFieldState state = state(scope[0]);
        TextFieldValue[] sent = new TextFieldValue[1];
        // Only the state and the last callback matter to the checks: the callback stores every
        // value it is given into sent[0], so sent[0] always holds the latest one.
        KeyEventProcessor processor = new KeyEventProcessor(state, null, null, true, false, null, null, null, new c0_2(),
                value -> sent[0] = (TextFieldValue) value, 0);

        // Committing "ab" and then setting "c" as composing text gives "ab" + "c" = "abc", and
        // sent[0] reflects the state after both commands of the batch.
        processor.processKeyEvents(List.of(new CommitTextCommand("ab", 1), new SetComposingTextCommand("c", 1)));
        assertEquals("abc", sent[0].getText());
        // The composing "c" is finished before the next commit, which therefore adds to it rather than replacing it.
        processor.processKeyEvents(List.of(new CommitTextCommand("d", 1)));
        assertEquals("abcd", sent[0].getText());
    }

    /**
     * Builds an empty LegacyTextFieldState. The scope must come from a running composition, which
     * is how both tests obtain it.
     */
    static LegacyTextFieldState state(RecomposeScope scope) throws Exception {
        // TextDelegate's constructor takes value classes, so Java reaches it only through its defaults constructor.
        Constructor<?> make = Arrays.stream(TextDelegate.class.getConstructors()).filter(c -> c.getParameterCount() == 11).findFirst().get();
        // The arguments follow the order of the 11-parameter constructor: empty text, the default
        // style, numeric and boolean layout options, a density of 1, and a font resolver for the
        // Robolectric application; the last two are passed as they stand to complete the
        // signature.
        TextDelegate delegate = (TextDelegate) make.newInstance(new AnnotatedString("", List.of()), TextStyle.Companion.getDefault(), 0, 0, false, 0,
                DensityKt.Density(1f, 1f), FontFamilyResolver_androidKt.createFontFamilyResolver(RuntimeEnvironment.getApplication()), null, 316, null);
        return new LegacyTextFieldState(delegate, scope, null);
    }

    @Test
    public void keyEventsThroughTheKeyInputModifierTypeAndDelete() throws Exception {
        RecomposeScope[] scope = new RecomposeScope[1];
        ComposeHost.compose(composer -> scope[0] = composer.getRecomposeScope());
        LegacyTextFieldState state = state(scope[0]);
        // Reflection builds an empty TextFieldValue. Under structural equality, writing an equal
        // value does not count as a change to the state.
        MutableState<TextFieldValue> value = SnapshotStateKt.mutableStateOf(
                TextFieldValue.class.getConstructor(String.class, long.class, TextRange.class, DefaultConstructorMarker.class).newInstance("", 0L, null, null),
                SnapshotStateKt.structuralEqualityPolicy());
        // The modifier gets the value present at composition time and writes every update through
        // the lambda into the MutableState that the assertion reads. The focusable wrapper gives
        // the view a node to route key events to.
        ComposeView view = ComposeHost.compose(composer -> BoxKt.Box(FocusableKt.focusable(x0.a_2.a(Modifier.Companion, new KeyInputModifier(state, null, value.getValue(), true, false, OffsetMapping.Companion.getIdentity(),
                        new UndoManager(), v -> { value.setValue((TextFieldValue) v); return Unit.INSTANCE; }, 0)), true, null), composer, 0));
        // The view's focus enters its first focusable node, the box with the key input.
        view.requestFocus();
        // Idling runs the work queued by the focus request before any key is sent.
        ShadowLooper.idleMainLooper();
        // A, B and then DEL: typing gives "ab" and the delete removes the character before the
        // cursor, leaving "a". Each key goes down and up, and the looper is idled so each update
        // lands before the next key.
        for (int key : new int[] {KeyEvent.KEYCODE_A, KeyEvent.KEYCODE_B, KeyEvent.KEYCODE_DEL}) {
            view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
            view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
            ShadowLooper.idleMainLooper();
        }
        assertEquals("a", value.getValue().getText());
    }
}

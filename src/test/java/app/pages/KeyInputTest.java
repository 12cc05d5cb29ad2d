package app.pages;

import static org.junit.Assert.assertEquals;

import androidx.compose.foundation.text.LegacyTextFieldState;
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
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class KeyInputTest extends ComposeHost {
    @Test
    public void editCommandsFinishTheCompositionFirstAndReachTheSink() throws Exception {
        RecomposeScope[] scope = new RecomposeScope[1];
        ComposeHost.compose(composer -> scope[0] = composer.getRecomposeScope());
        // TextDelegate's constructor takes value classes, so Java reaches it only through its defaults constructor.
        Constructor<?> make = Arrays.stream(TextDelegate.class.getConstructors()).filter(c -> c.getParameterCount() == 11).findFirst().get();
        TextDelegate delegate = (TextDelegate) make.newInstance(new AnnotatedString("", List.of()), TextStyle.Companion.getDefault(), 0, 0, false, 0,
                DensityKt.Density(1f, 1f), FontFamilyResolver_androidKt.createFontFamilyResolver(RuntimeEnvironment.getApplication()), null, 316, null);
        LegacyTextFieldState state = new LegacyTextFieldState(delegate, scope[0], null);
        TextFieldValue[] sent = new TextFieldValue[1];
        KeyEventProcessor processor = new KeyEventProcessor(state, null, null, true, false, null, null, null, new c0_2(),
                value -> sent[0] = (TextFieldValue) value, 0);

        processor.processKeyEvents(List.of(new CommitTextCommand("ab", 1), new SetComposingTextCommand("c", 1)));
        assertEquals("abc", sent[0].getText());
        // The composing "c" is finished before the next commit, which therefore adds to it rather than replacing it.
        processor.processKeyEvents(List.of(new CommitTextCommand("d", 1)));
        assertEquals("abcd", sent[0].getText());
    }
}

/*
 * Starts MainActivity with no wallet and checks that it lands on WELCOME, with the create and
 * import entries on screen. The texts helper is shared: the other UI tests and AppStart use it to
 * read what is shown.
 */
package io.bcwallet.local;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Walks the view tree depth-first, parent before children, adding the text of every TextView,
     * which includes buttons and edit fields; it fills and returns the list it is given.
     */
    static List<String> texts(View view, List<String> out) {
        if (view instanceof TextView) out.add(String.valueOf(((TextView) view).getText()));
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) texts(group.getChildAt(i), out);
        }
        return out;
    }

    @Test
    public void startsOnTheCreateOrImportScreen() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        List<String> shown = texts(activity.getWindow().getDecorView(), new ArrayList<>());
        assertEquals("WELCOME", activity.currentScreen);
        // Uses the collected texts as the failure message, so a failing run shows what the screen
        // held.
        assertTrue(shown.toString(), shown.contains("创建新钱包") && shown.contains("导入已有钱包"));
    }
}

/*
 * Runs the token picker dialog on a real MainActivity under Robolectric and inspects it through
 * Compose semantics. show() opens it with three fixed items, root() finds the Compose view in the
 * dialog's window, and nodes(), texts() and described() read the merged semantics tree. type() and
 * tap() act on those nodes the way accessibility and touch input would, idling the main looper
 * after each step so the screen recomposes before the next read. The consumer and action callbacks
 * write into picked and ran, which the tests check together with whether the dialog is still
 * showing.
 */
package app.token.picker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import androidx.compose.ui.geometry.Rect;
import androidx.compose.ui.platform.ViewRootForTest;
import androidx.compose.ui.semantics.AccessibilityAction;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsOwnerKt;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.text.AnnotatedString;
import io.bcwallet.local.MainActivity;
import java.util.ArrayList;
import java.util.List;
import kotlin.jvm.functions.Function1;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import wallet.Network;
import wallet.Token;

@RunWith(RobolectricTestRunner.class)
public class TokenPickerTest {
    MainActivity activity;
    /**
     * Filled by the key consumer passed in show(); it stays empty while nothing has been chosen.
     */
    final List<String> picked = new ArrayList<>();
    /**
     * Filled by the actions that a test attaches to the dialog.
     */
    final List<String> ran = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The grant is made before any dialog exists, since every test calls show() only after
        // setUp.
        shadowOf(activity.getApplication()).grantPermissions("android.permission.HIDE_OVERLAY_WINDOWS");
    }

    /**
     * The first string of each item is what the consumer receives, as the tap on USDT yields
     * "usdt". "bnb" is also passed in, and the tests expect 当前 on screen.
     */
    TokenPickerDialog show(List<LabeledAction> actions) {
        ArrayList<TokenItem> items = new ArrayList<>();
        items.add(new TokenItem("bnb", "BNB", "BNB Smart Chain", "native", "1.5", 1));
        items.add(new TokenItem("usdt", "USDT", "Tether USD", "0x55d3", "20", 2));
        items.add(new TokenItem("usdc", "USDC", "USD Coin", "0x8ac7", "0", 3));
        TokenPickerDialog dialog = TokenPickerLauncher.show(activity, "选择代币", "搜索名称或地址", items, "bnb", actions, key -> picked.add((String) key));
        // Idling lets the dialog's first composition finish before any semantics are read.
        ShadowLooper.idleMainLooper();
        return dialog;
    }

    /**
     * Searches the view tree depth-first for the first ViewRootForTest, which owns the semantics,
     * and returns null if the subtree has none.
     */
    static ViewRootForTest root(View view) {
        if (view instanceof ViewRootForTest) return (ViewRootForTest) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ViewRootForTest found = root(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    static List<SemanticsNode> nodes(TokenPickerDialog dialog) {
        // Merging is on, so a row's texts arrive as one node. A null from root() here would throw
        // NullPointerException.
        return SemanticsOwnerKt.getAllSemanticsNodes(root(dialog.getWindow().getDecorView()).getSemanticsOwner(), true, true);
    }

    /** The texts on screen, one string per merged node. */
    static List<String> texts(TokenPickerDialog dialog) {
        List<String> out = new ArrayList<>();
        for (SemanticsNode node : nodes(dialog)) {
            // Nodes without a Text property give null and are skipped; a merged node can hold
            // several strings, and each one is added separately.
            List<AnnotatedString> text = node.getConfig().getOrElseNullable(SemanticsProperties.INSTANCE.getText(), () -> null);
            if (text != null) for (AnnotatedString s : text) out.add(s.getText());
        }
        return out;
    }

    /**
     * Returns the first node whose content descriptions include the exact string. If none matches,
     * it fails the test with AssertionError instead of returning null.
     */
    static SemanticsNode described(TokenPickerDialog dialog, String description) {
        for (SemanticsNode node : nodes(dialog)) {
            List<String> d = node.getConfig().getOrElseNullable(SemanticsProperties.INSTANCE.getContentDescription(), () -> null);
            if (d != null && d.contains(description)) return node;
        }
        throw new AssertionError(description + " not on screen");
    }

    static void type(TokenPickerDialog dialog, String query) {
        // Uses the SetText action on the node described 搜索, the same path an accessibility service
        // would use, so no key events or IME are involved.
        AccessibilityAction<Function1<AnnotatedString, Boolean>> setText = described(dialog, "搜索").getConfig().get(SemanticsActions.INSTANCE.getSetText());
        setText.getAction().invoke(new AnnotatedString(query, List.of()));
        ShadowLooper.idleMainLooper();
    }

    static boolean tap(TokenPickerDialog dialog, SemanticsNode node, int flags) {
        Rect bounds = node.getBoundsInWindow();
        // Touches the centre of the node's window bounds; for example, bounds 0..200 by 100..160
        // give (100, 130).
        float x = (bounds.getLeft() + bounds.getRight()) / 2, y = (bounds.getTop() + bounds.getBottom()) / 2;
        long now = SystemClock.uptimeMillis();
        boolean handled = false;
        MotionEvent.PointerProperties[] pointer = {new MotionEvent.PointerProperties()};
        pointer[0].toolType = MotionEvent.TOOL_TYPE_FINGER;
        MotionEvent.PointerCoords[] at = {new MotionEvent.PointerCoords()};
        at[0].x = x;
        at[0].y = y;
        at[0].pressure = 1;
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // Sends one finger at pressure 1 from the touchscreen, with the given flags on both
            // DOWN and UP. handled becomes true if either event was consumed.
            handled |= dialog.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 1, pointer, at, 0, 0, 1, 1, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, flags));
        }
        ShadowLooper.idleMainLooper();
        return handled;
    }

    @Test
    public void listsFiltersAndHandsTheTappedKeyToTheConsumer() {
        TokenPickerDialog dialog = show(List.of());
        assertTrue((dialog.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0);
        List<String> shown = texts(dialog);
        // All listed texts must appear, but "1.5", which is given with the bnb item, must not.
        assertTrue(shown.toString(), shown.containsAll(List.of("选择代币", "关闭", "BNB", "USDT", "USDC", "当前", "20")));
        assertFalse(shown.toString(), shown.contains("1.5"));

        // " us " must match as if trimmed and compared without case, so USDT and USDC match and
        // BNB does not. Next, ZZZ matches nothing and "0X55" matches only the 0x55d3 address of
        // USDT.
        type(dialog, " us ");
        shown = texts(dialog);
        assertTrue(shown.toString(), shown.contains("USDT") && shown.contains("USDC") && !shown.contains("BNB"));
        type(dialog, "ZZZ");
        assertTrue(texts(dialog).contains("没有找到匹配项"));
        type(dialog, "0X55");
        shown = texts(dialog);
        assertTrue(shown.toString(), shown.contains("USDT") && !shown.contains("USDC") && !shown.contains("BNB"));

        // Tapping the row described 选择·USDT closes the dialog and hands "usdt" to the consumer
        // exactly once.
        assertTrue(tap(dialog, described(dialog, "选择·USDT"), 0));
        assertFalse(dialog.isShowing());
        assertEquals(List.of("usdt"), picked);
    }

    @Test
    public void coinCategoryOnlyForTheKnownBscTokens() {
        // The results are 9 for null and for tokens that are not recognised, 1 for the BSC native
        // token, and 2 only for that USDT address with 18 decimals. The same address with 6
        // decimals, or another address with 18, both give 9.
        assertEquals(9, TokenIcons.tokenCategory(null));
        assertEquals(1, TokenIcons.tokenCategory(Token.nativeToken(Network.BSC)));
        assertEquals(2, TokenIcons.tokenCategory(new Token(18, "USDT", "0x55d398326f99059ff775485246999027b3197955")));
        assertEquals(9, TokenIcons.tokenCategory(new Token(6, "USDT", "0x55d398326f99059ff775485246999027b3197955")));
        assertEquals(9, TokenIcons.tokenCategory(new Token(18, "USDT", "0x8ac76a51cc950d9822d68b83fe1ad97b32cd580d")));
    }

    @Test
    public void dropsObscuredTouchesAndClosesOnActionsAndClose() {
        TokenPickerDialog dialog = show(List.of(new LabeledAction("导入代币", () -> ran.add("import"))));
        // A tap flagged as partially obscured must go unhandled: the dialog stays open and nothing
        // is picked.
        assertFalse(tap(dialog, described(dialog, "选择·BNB"), MotionEvent.FLAG_WINDOW_IS_PARTIALLY_OBSCURED));
        assertTrue(dialog.isShowing());
        assertEquals(List.of(), picked);

        SemanticsNode button = null;
        // The action button has no content description, so it is found by its label anywhere in a
        // node's config, and the last matching node wins.
        for (SemanticsNode node : nodes(dialog)) if (node.getConfig().toString().contains("导入代币")) button = node;
        // Running an attached action also dismisses the dialog.
        tap(dialog, button, 0);
        assertFalse(dialog.isShowing());
        assertEquals(List.of("import"), ran);

        // A fresh dialog is needed because the previous one was dismissed; closing it with 关闭
        // picks nothing.
        dialog = show(List.of());
        tap(dialog, described(dialog, "关闭"), 0);
        assertFalse(dialog.isShowing());
        assertEquals(List.of(), picked);
    }
}

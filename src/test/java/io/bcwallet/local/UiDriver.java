/*
 * Base class for the UI tests: it starts the device replacements and chain before building
 * MainActivity, and stops chain after each test. Views are reached the way a user reads the
 * screen, by exact text or hint, and each action ends by idling the main looper so posted UI work
 * runs before the next step. Work that finishes on other threads is awaited with waitFor, which
 * polls a condition while idling. Biometric prompts are answered with approve, which first checks
 * that one is pending, so each test must call it exactly where the app asks.
 */
package io.bcwallet.local;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import device.BiometricAnswer;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import standin.StandIn;

/**
 * Drives MainActivity as a user does, with the stand-ins up (the chain stand-in and the device ones): finds
 * views by their text or hint, clicks, types, answers the biometric prompt.
 */
abstract class UiDriver {
    /**
     * Twelve-word phrase whose first account is ADDRESS, as the import test checks.
     */
    static final String PHRASE = "abandon abandon abandon abandon abandon abandon abandon abandon abandon abandon abandon about";
    static final String ADDRESS = "0x9858EfFD232B4033E47d90003D41EC34EcaEda94";
    ActivityController<MainActivity> controller;
    MainActivity activity;

    StandIn chain;

    @Before
    public void setUp() throws Exception {
        // The device replacements go in before the activity is built, so its first start already
        // uses them.
        AppStart.deviceStandIns();
        chain = StandIn.start();
        // setup() takes the activity through create, start and resume.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void tearDown() {
        chain.stop();
    }

    <T extends View> T find(Class<T> type, String text) {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches text that contains the string, ignoring case; the loop then
        // keeps only a view of the given type whose text or hint equals it exactly.
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) if (type.isInstance(view) && (text.equals(String.valueOf(((TextView) view).getText())) || text.equals(String.valueOf(((TextView) view).getHint())))) return type.cast(view);
        // On failure, lists every text on screen to show what was there instead.
        throw new AssertionError("no " + text + " on " + MainActivityTest.texts(activity.getWindow().getDecorView(), new ArrayList<>()));
    }

    void click(String text) {
        View view = find(TextView.class, text);
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) view = (View) view.getParent();
        view.performClick();
        idle();
    }

    void type(String hint, String text) {
        ArrayList<EditText> inputs = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), inputs);
        // Sets the first EditText whose hint equals the given one; setText fires the field's text
        // watchers as typing would.
        for (EditText input : inputs) if (hint.equals(String.valueOf(input.getHint()))) { input.setText(text); return; }
        throw new AssertionError("no input " + hint);
    }

    static void collect(View view, ArrayList<EditText> out) {
        if (view instanceof EditText) out.add((EditText) view);
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
    }

    void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 300 rounds of a 10 ms real sleep and a looper idle, about three seconds, so that
        // results posted from other threads get run; the final assert fails the test if the
        // condition never held.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) { Thread.sleep(10); idle(); }
        assertTrue(done.getAsBoolean());
    }

    void approve() {
        // Fails when no prompt is pending, so a prompt that never appeared is caught rather than
        // skipped.
        assertTrue(BiometricAnswer.waiting());
        BiometricAnswer.approve();
        idle();
    }

    void importPhrase(String phrase) {
        click("导入已有钱包");
        String[] words = phrase.split(" ");
        // Word fields are labelled from 1, so word i goes to the field with hint 单词 i+1.
        for (int i = 0; i < words.length; i++) type("单词 " + (i + 1), words[i]);
        find(CheckBox.class, "我在安全环境中操作，且持有离线备份").setChecked(true);
        // The import then waits at the biometric prompt, so callers follow with approve.
        click("导入");
    }

    boolean shows(String text) {
        // Exact match against each whole text, not a substring.
        return MainActivityTest.texts(activity.getWindow().getDecorView(), new ArrayList<>()).contains(text);
    }

    /** Holds the confirm button past 1.5 s and continues in the last dialog, up to the device prompt. */
    void holdToConfirm() throws InterruptedException {
        waitFor(() -> "CONFIRM".equals(activity.currentScreen));
        // 1600 ms is past the 1.5 s threshold, so hold sends no release.
        hold(1600);
        clickPositive();
        waitFor(BiometricAnswer::waiting);
    }

    /** Presses the confirm button for the given time; a hold under 1.5 s is let go. */
    void hold(long millis) {
        android.widget.Button hold = find(android.widget.Button.class, "按住确认");
        long now = android.os.SystemClock.uptimeMillis();
        hold.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
        // Under 1.5 s the press ends with an ACTION_UP timed at its length; at 1.5 s or more the
        // button is left held.
        if (millis < 1500) hold.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + millis, android.view.MotionEvent.ACTION_UP, 10, 10, 0));
    }

    void clickPositive() {
        org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Taps the item of the open list dialog. */
    void clickItem(String label) {
        android.app.AlertDialog dialog = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(dialog).clickOnItem(java.util.Arrays.asList(shadowOf(dialog).getItems()).indexOf(label));
        idle();
    }
}

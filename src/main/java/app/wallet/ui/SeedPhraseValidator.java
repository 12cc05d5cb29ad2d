/*
 * Checks a whole phrase typed in one field and, if it is valid, moves it into numbered word
 * fields. The text is trimmed, lowercased with Locale.ROOT and split on runs of whitespace. Only
 * 12, 15, 18, 21 or 24 words of 1 to 16 ASCII letters pass. The count and the rebuilt fields are
 * written into single-element arrays shared with the code that built this validator.
 */
package app.wallet.ui;

import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import io.bcwallet.local.MainActivity;

import java.util.Locale;

public final class SeedPhraseValidator implements Runnable {
    public final MainActivity activity;
    public final EditText input;
    /**
     * Index 0 receives the accepted word count.
     */
    public final int[] wordCountHolder;
    public final int[] validCounts;
    public final Spinner wordCountSpinner;
    /**
     * Index 0 receives the newly built word fields, replacing the previous ones.
     */
    public final EditText[][] wordFields;
    public final LinearLayout wordsLayout;
    public final ScrollView scrollView;
    public final WordScrollFrame wordGridView;
    public final TextView modeLabel;

    public SeedPhraseValidator(MainActivity activity, EditText input, int[] wordCountHolder, int[] validCounts,
            Spinner wordCountSpinner, EditText[][] wordFields, LinearLayout wordsLayout, ScrollView scrollView,
            WordScrollFrame wordGridView, TextView modeLabel) {
        this.activity = activity;
        this.input = input;
        this.wordCountHolder = wordCountHolder;
        this.validCounts = validCounts;
        this.wordCountSpinner = wordCountSpinner;
        this.wordFields = wordFields;
        this.wordsLayout = wordsLayout;
        this.scrollView = scrollView;
        this.wordGridView = wordGridView;
        this.modeLabel = modeLabel;
    }

    @Override
    public final void run() {
        final MainActivity activity = this.activity;
        EditText editText = this.input;
        final String trim = editText.getText().toString().trim().toLowerCase(Locale.ROOT);
        String[] words;
        // Splitting an empty string yields one empty element, so empty input is mapped to zero
        // words explicitly and is rejected by the count check.
        if (trim.isEmpty()) {
            words = new String[0];
        } else {
            words = trim.split("\\s+");
        }

        final int wordCount = words.length;
        // Examples: 12 and 24 pass; 13 fails the modulo test and 27 exceeds the range.
        if (wordCount >= 12 && wordCount <= 24 && wordCount % 3 == 0) {
            for (final String word : words) {
                // A word such as "1." or "abc1" stops the whole check at the first offender;
                // lowercasing earlier lets "Apple" pass as "apple".
                if (!word.matches("[a-z]{1,16}")) {
                    activity.showInputError(editText, "仅支持英文单词，请移除编号和标点");
                    return;
                }
            }
            int[] countHolder = this.wordCountHolder;
            countHolder[0] = words.length;
            int index = 0;
            // No break: every matching index is selected in turn, so the last match wins, and with
            // no match the spinner keeps its selection.
            while (index < this.validCounts.length) {
                if (this.validCounts[index] == words.length) {
                    this.wordCountSpinner.setSelection(index);
                }
                index++;
            }
            this.wordFields[0] = activity.buildWordFields(this.wordsLayout, words, true);
            // The input is cleared only after the fields are built from the parsed words.
            editText.setText("");
            this.scrollView.setVisibility(8);
            this.wordGridView.setVisibility(0);
            this.modeLabel.setText("\u6574\u6bb5\u8f93\u5165");
            activity.updateInputState();
            return;
        }
        activity.showInputError(editText, "请输入 12、15、18、21 或 24 个单词");
    }
}

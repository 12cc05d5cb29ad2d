/*
 * Spinner adapter that builds every row itself in one of two modes: token rows from an ArrayList
 * of Token, or word-count rows from an int array. The labels given to ArrayAdapter only decide how
 * many rows exist. Positions index items directly, so items needs at least as many entries as
 * labels. convertView is never reused, so each call builds a fresh view.
 */
package app.wallet.ui;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.bcwallet.local.MainActivity;

import java.util.ArrayList;

import app.token.picker.TokenIcons;
import wallet.Token;

public final class TokenListAdapter extends ArrayAdapter {
    public final int mode;
    public final MainActivity activity;

    public final Object items;

    /**
     * Shared by both spinner states: the open drop-down row gets a background fill, while the
     * closed row shows a down arrow instead.
     */
    public LinearLayout buildTokenRow(int position, boolean dropDown) {
        Token token = (Token)((ArrayList)items).get(position);
        MainActivity host = activity;
        LinearLayout row = new LinearLayout(host);
        // 16 is Gravity.CENTER_VERTICAL.
        row.setGravity(16);
        row.setPadding(host.dp(4), host.dp(6), host.dp(4), host.dp(6));
        row.addView(TokenIcons.createCoinIcon(host, TokenIcons.tokenCategory(token), 32, token.symbol + " 币种标志"), new LinearLayout.LayoutParams(host.dp(32), host.dp(32)));
        TextView symbolView = host.makeText(16, -15260872, token.symbol);
        symbolView.setSingleLine(true);
        symbolView.setEllipsize(TextUtils.TruncateAt.END);
        // Shrinks the symbol from 16 down to 12 in steps of 1, unit 2 being
        // TypedValue.COMPLEX_UNIT_SP.
        symbolView.setAutoSizeTextTypeUniformWithConfiguration(12, 16, 1, 2);
        symbolView.setPadding(host.dp(10), 0, 0, 0);
        symbolView.setTypeface(Typeface.create("sans-serif-medium", 0));
        // Zero width with weight 1 lets the symbol take the space left beside the icons.
        row.addView(symbolView, new LinearLayout.LayoutParams(0, -2, 1.0F));
        if(!dropDown) {
            row.addView(TokenIcons.createGradientIcon(host, "down", -10129018), new LinearLayout.LayoutParams(host.dp(16), host.dp(16)));
        } else {
            row.setBackgroundColor(-657414);
        }

        row.setMinimumHeight(host.dp(48));
        return row;
    }

    public TextView buildCountRow(int position) {
        // For example, a count of 12 becomes "12 个单词".
        String text = ((int[])items)[position] + " 个单词";

        MainActivity host = activity;
        TextView view = host.makeText(14, -15260872, text);
        view.setPadding(host.dp(14), host.dp(12), host.dp(14), host.dp(12));
        view.setBackgroundColor(-657414);
        return view;
    }

    @Override
    public final View getDropDownView(int position, View convertView, ViewGroup parent) {
        View view;
        switch (this.mode) {
            case 0:
                view = buildTokenRow(position, true);
                break;
            default:
                TextView countView = buildCountRow(position);
                view = countView;
        }

        return view;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view;
        switch (this.mode) {
            case 0:
                view = buildTokenRow(position, false);
                break;
            default:
                TextView countView = buildCountRow(position);
                view = countView;
        }

        return view;
    }

    /**
     * activity builds the rows while context only goes to ArrayAdapter; both are MainActivity.
     */
    public TokenListAdapter(MainActivity activity, MainActivity context, ArrayList labels, ArrayList tokens) {
        super(context, android.R.layout.simple_spinner_dropdown_item, labels);
        this.mode = 0;
        this.activity = activity;
        this.items = tokens;
    }

    /**
     * Mode 1: labels set the row count, and counts supplies the numbers shown.
     */
    public TokenListAdapter(MainActivity activity, MainActivity context, String[] labels, int[] counts) {
        super(context, android.R.layout.simple_spinner_dropdown_item, labels);
        this.mode = 1;
        this.activity = activity;

        this.items = counts;
    }
}

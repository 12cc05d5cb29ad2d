package io.bcwallet.local;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * The app's start: Android creates it. It creates the app's own objects that the tasks in
 * app.wallet.ui read from it, and builds each screen in code.
 */
public class MainActivity extends Activity {
    /** Read only for class loading (app.wallet.ui tasks read it as a marker). */
    public static int sharedState;

    public SharedPreferences prefs;
    public Handler handler;
    public LinearLayout content;
    public String currentScreen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.prefs = getSharedPreferences("bcwallet", Context.MODE_PRIVATE);
        this.handler = new Handler(Looper.getMainLooper());
        showStartScreen();
    }

    /** With no wallet yet: create or import one. */
    public void showStartScreen() {
        beginScreen("WELCOME", false);
        addTitle("BC Wallet");
        addText("BNB Smart Chain 本地钱包：助记词只保存在本机的密钥库中。");
        addPrimaryButton("创建新钱包", () -> openCreateWallet(this));
        addButton("导入已有钱包", () -> openImportWallet(this), false);
    }

    public static void openCreateWallet(MainActivity activity) {
    }

    public static void openImportWallet(MainActivity activity) {
    }

    public int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    public GradientDrawable roundedBackground(int argb, int radiusDp) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(argb);
        drawable.setCornerRadius(dp(radiusDp));
        return drawable;
    }

    /** Starts a new screen under the given tag; back shows whether the screen offers a way back. */
    public void beginScreen(String tag, boolean back) {
        this.currentScreen = tag;
        ScrollView scroll = new ScrollView(this);
        this.content = new LinearLayout(this);
        this.content.setOrientation(LinearLayout.VERTICAL);
        this.content.setPadding(dp(20), dp(24), dp(20), dp(24));
        scroll.addView(this.content);
        setContentView(scroll);
    }

    public TextView createText(int sp, int argb, String text) {
        TextView view = new TextView(this);
        view.setTextSize(sp);
        view.setTextColor(argb);
        view.setText(text);
        return view;
    }

    public void addTitle(String text) {
        TextView title = createText(24, 0xFF111827, text);
        title.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
        this.content.addView(title);
    }

    public void addText(String text) {
        TextView view = createText(15, 0xFF374151, text);
        view.setPadding(0, dp(8), 0, dp(8));
        this.content.addView(view);
    }

    public void addPrimaryButton(String text, Runnable action) {
        addButton(text, action, true);
    }

    public void addButton(String text, Runnable action, boolean primary) {
        Button button = new Button(this);
        button.setText(text);
        button.setAllCaps(false);
        button.setGravity(Gravity.CENTER);
        button.setTextColor(primary ? 0xFFFFFFFF : 0xFF111827);
        button.setBackground(roundedBackground(primary ? 0xFF1F6FEB : 0xFFE5E7EB, 12));
        button.setOnClickListener((View v) -> action.run());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, dp(48));
        params.topMargin = dp(12);
        this.content.addView(button, params);
    }
}

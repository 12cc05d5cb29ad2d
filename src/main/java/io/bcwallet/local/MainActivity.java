/*
 * Holds the whole app's state in public fields that the task and listener classes read and write,
 * and builds every screen in code. beginScreen resets the view tree and Back, then add* helpers
 * append titles, rows, inputs and buttons. Slow work goes to the worker pool. Results return on
 * the main thread and are checked against actionGeneration or a per-feature request id, so bumping
 * a counter discards answers for a screen or wallet the user has left. render redraws the current
 * screen from its tag. Phrases are kept as byte arrays and zero-filled when cleared.
 */
package io.bcwallet.local;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.hardware.biometrics.BiometricManager;
import android.hardware.biometrics.BiometricPrompt;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.InputType;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import app.wallet.WalletRepository;
import app.wallet.ui.ActionCallback;
import app.wallet.ui.ActivityAction;
import app.wallet.ui.ActivityActionTask;
import app.wallet.ui.ChartRenderer;
import app.wallet.ui.ClickGuard;
import app.wallet.ui.InputValidateTask;
import app.wallet.ui.QuoteRefreshTask;
import app.wallet.ui.QuoteTask;
import app.wallet.ui.BroadcastTask;
import app.wallet.ui.FocusBorderListener;
import app.wallet.ui.MenuActionRunner;
import app.wallet.ui.OpenBrowserListener;
import app.wallet.ui.TokenSecurityTask;
import app.wallet.ui.WindowInsetsPadder;
import app.wallet.ui.RemoteLookupSupplier;
import app.wallet.ui.RunnableSelectionListener;
import app.wallet.ui.SearchResultConsumer;
import app.wallet.ui.SwapPreviewTask;
import app.wallet.ui.SymbolRank;
import app.wallet.ui.TimestampExtractor;
import app.wallet.ui.TextChangeWatcher;
import app.wallet.ui.AutoLockTask;
import app.wallet.ui.BiometricAuthCallback;
import app.wallet.ui.ChainStatusTask;
import app.wallet.ui.CipherOperation;
import app.wallet.ui.ConfirmStatusRunnable;
import app.wallet.ui.DecimalsSelectionListener;
import app.wallet.ui.DialogActionTask;
import app.wallet.ui.DialogButtonListener;
import app.wallet.ui.HideBalancesClickListener;
import app.wallet.ui.HoldTouchListener;
import app.wallet.ui.SpinnerSelectionListener;
import app.wallet.ui.TokenBalanceRefresher;
import app.wallet.ui.HistorySyncTask;
import app.wallet.ui.MainActionTask;
import app.wallet.ui.MainTask;
import app.wallet.ui.PrivacyToggleListener;
import app.wallet.ui.RemoteCall;
import app.wallet.ui.ResultCallback;
import app.wallet.ui.SearchResultConsumer;
import app.wallet.ui.SelectAfterRefresh;
import app.wallet.ui.TokenMatcher;
import app.wallet.ui.ToggleDetailsListener;
import app.wallet.ui.SeedPhraseValidator;
import app.token.picker.TokenIcons;
import app.token.picker.TokenItem;
import app.token.picker.TokenPickerLauncher;
import app.wallet.ui.SwapConfirmTask;
import app.wallet.ui.TokenListAdapter;
import app.wallet.ui.TransactionDetailTask;
import app.wallet.ui.TypingTimeWatcher;
import app.wallet.ui.UiTask;
import app.wallet.ui.WalletNameTask;
import app.wallet.ui.WalletSwitchConsumer;
import app.wallet.ui.WordCountLabel;
import app.wallet.ui.WordScrollFrame;
import app.token.picker.TokenIcons;
import app.token.picker.TokenItem;
import app.token.picker.TokenPickerLauncher;
import app.wallet2.TransactionMerger;
import exchange.ApiClient;
import exchange.FeeBreakdown;
import exchange.RpcClient;
import exchange.TickerFetcher;
import exchange.TickerInfo;
import wallet.BalanceSnapshot;
import wallet.Network;
import wallet.Token;
import wallet.TxRequest;
import wallet.WalletUtil;
import wallet2.KeyVault;
import wallet2.WalletInfo;

import java.io.FileOutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.IntStream;

import javax.crypto.Cipher;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.json.JSONArray;
import org.json.JSONObject;
import org.web3j.crypto.Keys;
import org.web3j.crypto.MnemonicUtils;

/**
 * The app's start: Android creates it. It creates the app's own objects that the tasks in
 * app.wallet.ui read from it, and builds each screen in code.
 */
public class MainActivity extends Activity {
    // ---- core: storage, clients, screen state ----
    public SharedPreferences prefs, historyPrefs;
    /**
     * Both names refer to one main-looper Handler, assigned together in onCreate; autoLock and
     * marketRefresh are posted on it, so removeCallbacks through either name affects the same
     * queue.
     */
    public Handler handler, mainHandler;
    /**
     * A cached pool, so each task gets a thread without queueing behind a slow one; onDestroy
     * calls shutdownNow, after which execute rejects new work.
     */
    public final ExecutorService worker = Executors.newCachedThreadPool();
    public ApiClient apiClient;
    /**
     * rpcClient and rpc are one instance, as are the other alias groups below. onCreate and
     * openWallet assign each group in one statement, and assigning only one name would let the
     * aliases diverge.
     */
    public RpcClient rpcClient, rpc;
    public TickerFetcher tickerFetcher;
    public TransactionMerger historyClient;
    /**
     * walletStore and walletManager share one repository over prefs (mode 1); explorerClient is a
     * separate one over apiClient (mode 2).
     */
    public WalletRepository walletStore, walletManager, explorerClient;
    /**
     * openWallet replaces all four names with the opened wallet's own vault; the onCreate value
     * uses id null.
     */
    public KeyVault keyVault, secureStore, seedVault, contextHolder;
    public LinearLayout content, actionLayout;
    public ViewGroup contentLayout;
    public View titleView;
    /**
     * beginScreen sets the first three to the same tag. render, renderActivity, renderPortfolio,
     * showMarkets and other methods compare currentScreen with literal tags, so a tag renamed in
     * one place must be renamed everywhere.
     */
    public String currentScreen = "", screenTitle = "", currentPage = "", currentTab = "资产";
    /**
     * backAction is what Back runs, and null falls through to the system, which leaves the
     * activity; pendingAction runs once when the token picker closes.
     */
    public Runnable backAction, pendingAction;
    public AlertDialog openDialog;
    /**
     * unlocked starts true; after lockUi sets it false, showHome draws the lock screen instead of
     * any wallet.
     */
    public boolean busy, resumed, active, screenActive, unlocked = true, authenticating;
    /**
     * Incrementing actionGeneration makes every in-flight result stale, because FailureTask and
     * UiTask are given the value current when the work began. authSession moves on with every
     * authentication prompt and every wallet opened, and is handed to each prompt's callback.
     */
    public int actionGeneration, authSession;
    /**
     * lastInteraction holds SystemClock.elapsedRealtime milliseconds, which do not jump with the
     * wall clock; touches, typing, form checks and unlocking refresh it.
     */
    public long lastClickTime, lastInteraction;

    // ---- wallets and security ----
    public WalletInfo currentWallet, openedWallet;
    public Object watchAddress, watchOnlyAccount;
    public CancellationSignal authCancellation;
    /**
     * Each holds a phrase as UTF-8 words joined by single spaces: secretBytes one revealed after
     * authentication, mnemonic one waiting for backup or storage. clearSecret and
     * clearSensitiveState zero-fill them.
     */
    public byte[] secretBytes, mnemonic;
    /**
     * Asset keys, as BalanceSnapshot.assetKey gives them, of balances tapped open while balances
     * are hidden.
     */
    public final Set<String> revealedKeys = new HashSet<>();
    /**
     * Posted 5 s after every resume and removed on pause.
     */
    public final AutoLockTask autoLock = new AutoLockTask(this, 0);

    // ---- chain and portfolio ----
    public Network currentNetwork = Network.BSC, network = Network.BSC;
    public String nodeStatus = "", portfolioStatus = "";
    /**
     * A raw list of TickerInfo that showMarkets sorts in a copy; storeTokens replaces it only with
     * a non-empty list.
     */
    public List marketTickers = new ArrayList();
    /**
     * Incremented for each portfolio load and passed to ChainStatusTask, so every load carries its
     * own number.
     */
    public int portfolioRequestId;
    public boolean portfolioLoading;

    // ---- send and approvals ----
    public Object pendingTask;
    public EditText amountInput, recipientInput;
    public Spinner tokenSpinner;
    public ArrayList<Token> tokenList;
    public Token selectedToken, selectedAsset;
    /**
     * Values carried into the next showSend, which applies and then clears them; a scan result is
     * used only while pendingOwner still equals the current address.
     */
    public String pendingAmount, pendingRecipient, pendingOwner;

    // ---- history ----
    public int historyRequestId, historyVersion, activityRequestId;
    public boolean historyLoading, activityLoading;
    /**
     * The activity list's direction filter: "" shows all rows, otherwise only rows whose direction
     * equals "IN" or "OUT".
     */
    public String historyFilter = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Preferences come first because the wallet repository is built over prefs; cached public
        // history pages live in their own file, read by cachedHistory.
        this.prefs = getSharedPreferences("bcwallet", Context.MODE_PRIVATE);
        this.historyPrefs = getSharedPreferences("bcwallet-history", Context.MODE_PRIVATE);
        this.handler = this.mainHandler = new Handler(Looper.getMainLooper());
        this.apiClient = new ApiClient();
        this.rpcClient = this.rpc = new RpcClient(apiClient);
        this.tickerFetcher = new TickerFetcher(apiClient);
        this.historyClient = new TransactionMerger(apiClient);
        this.walletStore = this.walletManager = new WalletRepository(1, prefs);
        this.explorerClient = new WalletRepository(2, apiClient);
        // A default vault with id null, replaced by openWallet when an active wallet is found.
        this.keyVault = this.secureStore = this.seedVault = this.contextHolder = new KeyVault(this, null);
        try {
            // Any failure in migration or loading only shows a message and startup goes on, ending
            // on the start screen when no wallet opened.
            walletStore.migrateLegacyWallets(keyVault, null);
            String active = walletStore.loadRegistry().activeId;
            // show is false because showHome below draws the screen once; an active id that
            // matches no wallet leaves currentWallet null.
            for (WalletInfo info : walletStore.getWallets()) if (info.id.equals(active)) openWallet(info, false);
        } catch (Exception e) {
            showMessage(e.getMessage());
        }
        // Screen-capture protection is on by default and is set before any screen with a phrase or
        // balance appears.
        if (isOptionEnabled()) getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        showHome();
        // Balances load only when a wallet was opened, after the wallet screen exists to show
        // them.
        if (currentWallet != null) loadPortfolio(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = active = screenActive = true;
        lastInteraction = SystemClock.elapsedRealtime();
        // Removing first keeps at most one autoLock pending, however often resume happens.
        handler.removeCallbacks(autoLock);
        handler.postDelayed(autoLock, 5000);
    }

    @Override
    protected void onPause() {
        resumed = false;
        // autoLock does not run while the activity is paused.
        handler.removeCallbacks(autoLock);
        super.onPause();
    }

    @Override
    protected void onStop() {
        // Leaving the app wipes a revealed phrase; a backup in progress is kept until it is stored.
        if (secretBytes != null) {
            clearSecret();
            clearSensitiveViews();
            // Drops results of work started for the screen being left.
            actionGeneration++;
            showHome();
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        active = screenActive = false;
        // Both phrase buffers are wiped, then the pool is stopped, which also interrupts running
        // tasks.
        clearSecret();
        clearSensitiveState();
        worker.shutdownNow();
        super.onDestroy();
    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        lastInteraction = SystemClock.elapsedRealtime();
    }

    @Override
    public void onBackPressed() {
        if (backAction != null) backAction.run();
        else super.onBackPressed();
    }

    /** With no wallet yet: create or import one. */
    public void showStartScreen() {
        // No Back action here, so Back leaves the activity.
        beginScreen("WELCOME", false);
        addTitle("BC Wallet");
        addText("BNB Smart Chain 本地钱包：助记词只保存在本机的密钥库中。");
        addPrimaryButton("创建新钱包", () -> openCreateWallet(this));
        addButton("导入已有钱包", () -> openImportWallet(this), false);
    }

    // ---- view builders ----

    public int dp(int value) {
        // Converts dp to pixels with the display density and rounds: at density 2.75, dp(20) is 55
        // and dp(14), 38.5, rounds to 39.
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
        // Back returns home only when back is true; screens that need another destination set
        // backAction after this call.
        this.currentScreen = this.screenTitle = this.currentPage = tag;
        this.backAction = back ? this::showHome : null;
        // Dismisses a dialog of the previous screen, so it cannot act on views that are about to
        // be replaced.
        closeDialog();
        ScrollView scroll = new ScrollView(this);
        this.content = new LinearLayout(this);
        this.content.setOrientation(LinearLayout.VERTICAL);
        this.content.setPadding(dp(20), dp(24), dp(20), dp(24));
        // The screen's title and opening texts go in a header (contentLayout); inputs, buttons and
        // what follows them go in the body (actionLayout), so the keyboard can hide the explanations.
        LinearLayout header = new LinearLayout(this);
        header.setOrientation(LinearLayout.VERTICAL);
        this.content.addView(header);
        this.contentLayout = header;
        this.actionLayout = this.content;
        scroll.addView(this.content);
        scroll.setOnApplyWindowInsetsListener(new WindowInsetsPadder(this));
        setContentView(scroll);
    }

    /** Where a text goes: the header until the body holds something else. */
    private LinearLayout textParent() {
        // Right after beginScreen, content's only child is the header, so titles and texts go
        // there; once anything else is added to content, later texts follow it in the body. Worked
        // example: addTitle, addText, addInput puts the title and text in the header and the input
        // in the body, and an addText after that lands below the input.
        return content.getChildCount() == 1 ? (LinearLayout) contentLayout : content;
    }

    public void openScreen(String tag, boolean back) {
        beginScreen(tag, back);
    }

    public void showPage(String tag, boolean back) {
        beginScreen(tag, back);
    }

    public TextView createText(int sp, int argb, String text) {
        TextView view = new TextView(this);
        // The size is in sp, the unit setTextSize(float) uses by default.
        view.setTextSize(sp);
        view.setTextColor(argb);
        view.setText(text);
        return view;
    }

    public TextView createLabel(int sp, int argb, String text) {
        return createText(sp, argb, text);
    }

    public TextView makeText(int sp, int argb, String text) {
        return createText(sp, argb, text);
    }

    public LinearLayout createColumn(int paddingDp) {
        LinearLayout column = new LinearLayout(this);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setPadding(dp(paddingDp), dp(paddingDp), dp(paddingDp), dp(paddingDp));
        return column;
    }

    public void addTitle(String text) {
        TextView title = createText(24, 0xFF111827, text);
        title.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
        // titleView always points at the last title added.
        this.titleView = title;
        textParent().addView(title);
    }

    public void setScreenTitle(String text) {
        addTitle(text);
    }

    public void setPageTitle(String text) {
        addTitle(text);
    }

    public void addText(String text) {
        TextView view = createText(15, 0xFF374151, text);
        view.setPadding(0, dp(8), 0, dp(8));
        textParent().addView(view);
    }

    public void addHint(String text) {
        TextView view = createText(13, 0xFF657186, text);
        view.setPadding(0, dp(4), 0, dp(4));
        textParent().addView(view);
    }

    public void addNote(String text) {
        addHint(text);
    }

    public void addStatusText(String text) {
        TextView view = createText(14, 0xFF1F6FEB, text);
        view.setPadding(0, dp(8), 0, dp(8));
        // Always goes to the body, never to the header.
        this.content.addView(view);
    }

    public void addSectionTitle(String text) {
        TextView view = createText(17, 0xFF111827, text);
        view.setTypeface(Typeface.DEFAULT_BOLD);
        view.setPadding(0, dp(16), 0, dp(4));
        this.content.addView(view);
    }

    /** A titled card; the caller adds its rows. */
    public LinearLayout addSection(String title) {
        addSectionTitle(title);
        LinearLayout section = addCard();
        return section;
    }

    public LinearLayout addCard() {
        LinearLayout card = createColumn(14);
        card.setBackground(roundedBackground(0xFFF5F6FA, 12));
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, and as tall as the rows inside.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
        params.topMargin = dp(8);
        this.content.addView(card, params);
        return card;
    }

    public void addRow(String label, String value) {
        addDetailRow(this.content, label, value, null);
    }

    public void addInfoRow(String label, String value) {
        addDetailRow(this.content, label, value, null);
    }

    public void addInfoRow(LinearLayout parent, String label, String value, Runnable onTap) {
        addDetailRow(parent, label, value, onTap);
    }

    public void addDetailRow(LinearLayout parent, String label, String value, Runnable onTap) {
        LinearLayout row = new LinearLayout(this);
        row.setPadding(0, dp(6), 0, dp(6));
        // Weights 1 and 2 over a width of 0 give the label one third of the row and the value two
        // thirds, whatever the text lengths.
        row.addView(createText(14, 0xFF657186, label), new LinearLayout.LayoutParams(0, -2, 1f));
        TextView valueView = createText(14, 0xFF111827, value);
        valueView.setGravity(Gravity.END);
        row.addView(valueView, new LinearLayout.LayoutParams(0, -2, 2f));
        // Without onTap the row gets no click listener, so rows such as the technical details
        // cannot be tapped.
        if (onTap != null) row.setOnClickListener(v -> onTap.run());
        parent.addView(row);
    }

    public void addActionRow(LinearLayout parent, String title, String subtitle, String iconName, Runnable action) {
        LinearLayout row = createColumn(8);
        // The icon name is used only as the accessibility description; no icon is drawn.
        row.setContentDescription(iconName);
        row.addView(createText(15, 0xFF111827, title));
        row.addView(createText(12, 0xFF657186, subtitle));
        row.setOnClickListener(v -> action.run());
        parent.addView(row);
    }

    public void addPrimaryButton(String text, Runnable action) {
        addButton(text, action, true);
    }

    public void addSecondaryButton(String text, Runnable action, boolean primary) {
        addButton(text, action, primary);
    }

    public void addButton(String text, Runnable action, boolean primary) {
        // Buttons always go to content, the body; the header only ever receives texts.
        addButtonTo(this.content, action, text, primary);
    }

    public void addActionButton(LinearLayout parent, Runnable action, String text, boolean primary) {
        addButtonTo(parent, action, text, primary);
    }

    public void addButtonTo(LinearLayout parent, Runnable action, String text, boolean primary) {
        Button button = new Button(this);
        button.setText(text);
        button.setAllCaps(false);
        button.setGravity(Gravity.CENTER);
        button.setTextColor(primary ? 0xFFFFFFFF : 0xFF111827);
        button.setBackground(roundedBackground(primary ? 0xFF1F6FEB : 0xFFE5E7EB, 12));
        // Every button is guarded: ignored while busy, and it makes older results stale.
        button.setOnClickListener(new ClickGuard(this, action, 0));
        // Full width and 48 dp tall, with 12 dp above.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, dp(48));
        params.topMargin = dp(12);
        parent.addView(button, params);
    }

    public EditText addInput(LinearLayout parent, String hint, boolean plain) {
        EditText input = new EditText(this);
        input.setHint(hint);
        input.setSingleLine(!plain);
        // Plain inputs take words and addresses: no suggestions, so the keyboard learns nothing.
        if (plain) input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        input.setPadding(dp(14), dp(10), dp(14), dp(10));
        input.setBackground(roundedBackground(0xFFF5F6FA, 12));
        // FocusBorderListener mode 1 draws the focus border on the input itself; rebuildInputs
        // uses mode 0 to put it on the row.
        input.setOnFocusChangeListener(new FocusBorderListener(this, input, 1));
        // Every input built here gets a TypingTimeWatcher, including each word field of the import
        // grid.
        input.addTextChangedListener(new TypingTimeWatcher(this, input));
        parent.addView(input, new LinearLayout.LayoutParams(-1, -2));
        return input;
    }

    public CheckBox addCheckBox(String text) {
        CheckBox box = new CheckBox(this);
        box.setText(text);
        this.content.addView(box);
        return box;
    }

    /** Numbered word inputs in place of the layout's children, holding the given texts. */
    public EditText[] rebuildInputs(LinearLayout layout, String[] texts, boolean numbered) {
        // Old fields are dropped with their text; to keep words across a change of count, the
        // caller must pass them in texts.
        layout.removeAllViews();
        EditText[] inputs = new EditText[texts.length];
        for (int i = 0; i < texts.length; i++) {
            LinearLayout row = new LinearLayout(this);
            row.setGravity(Gravity.CENTER_VERTICAL);
            if (numbered) row.addView(createText(14, 0xFF657186, (i + 1) + "."), new LinearLayout.LayoutParams(dp(36), -2));
            inputs[i] = addInput(row, "单词 " + (i + 1), true);
            // Forces one line on each word field after addInput applied the plain setting.
            inputs[i].setSingleLine(true);
            inputs[i].setLayoutParams(new LinearLayout.LayoutParams(0, -2, 1f));
            // The border marks the whole numbered row while its word has focus.
            inputs[i].setBackground(null);
            row.setBackground(roundedBackground(0xFFF5F6FA, 10));
            inputs[i].setOnFocusChangeListener(new FocusBorderListener(this, row, 0));
            // null entries leave a field empty, so new String[12] gives twelve empty numbered
            // fields.
            if (texts[i] != null) inputs[i].setText(texts[i]);
            layout.addView(row);
        }
        return inputs;
    }

    public EditText[] buildWordFields(LinearLayout layout, String[] words, boolean numbered) {
        return rebuildInputs(layout, words, numbered);
    }

    public int textLineHeight() {
        // Measured from a throwaway 16 sp TextView that is never added to a layout.
        return createText(16, 0, "A").getLineHeight();
    }

    public AlertDialog.Builder dialogBuilder(String title) {
        // Every dialog built through this builder is recorded in openDialog when created;
        // AlertDialog.Builder.show calls create, so closeDialog and beginScreen can dismiss
        // whatever is showing.
        return new AlertDialog.Builder(this) {
            @Override
            public AlertDialog create() {
                openDialog = super.create();
                return openDialog;
            }
        }.setTitle(title);
    }

    public AlertDialog.Builder buildDialog(String title) {
        return dialogBuilder(title);
    }

    public void closeDialog() {
        // Dropping the reference also keeps a later closeDialog from dismissing the same dialog
        // twice.
        if (openDialog != null) openDialog.dismiss();
        openDialog = null;
    }

    public void hideKeyboard() {
        View focus = getCurrentFocus();
        // With no focused view there is no keyboard to hide, so nothing happens.
        if (focus != null) getSystemService(InputMethodManager.class).hideSoftInputFromWindow(focus.getWindowToken(), 0);
    }

    /** Typing or switching the input mode counts as activity for the idle lock. */
    public void updateInputState() {
        lastInteraction = SystemClock.elapsedRealtime();
    }

    public void showMessage(String text) {
        // A null text shows the generic failure message instead.
        Toast.makeText(this, text == null ? "操作失败" : text, Toast.LENGTH_LONG).show();
    }

    public void showToast(String text) {
        showMessage(text);
    }

    public void showNotice(String text) {
        showMessage(text);
    }

    public void showFieldError(EditText field, String text) {
        field.setError(text);
        field.requestFocus();
        showMessage(text);
    }

    public void showInputError(EditText field, String text) {
        showFieldError(field, text);
    }

    public void copyText(String text, String notice) {
        // The clip label is the app name; the notice tells the user what was copied.
        getSystemService(ClipboardManager.class).setPrimaryClip(ClipData.newPlainText("BC Wallet", text));
        showNotice(notice);
    }

    public void copyToClipboard(String text, String notice) {
        copyText(text, notice);
    }

    /** Asks before a link leaves the app for the browser. */
    public void openUrl(String url) {
        // Nothing opens unless the positive button is pressed; OpenBrowserListener gets the url
        // only there.
        buildDialog("打开外部链接").setMessage(url).setNegativeButton("取消", null)
                .setPositiveButton("打开", new OpenBrowserListener(this, url)).show();
    }

    // ---- tasks ----

    /** Runs the call on a worker; UiTask hands the result to the callback on the main thread if still current. */
    public void runTask(String label, RemoteCall task, ResultCallback callback) {
        // busy is set before the work starts, so checkOnline refuses a second task until it is
        // cleared. The task carries actionGeneration as it stands now, so if any action bumps it
        // before the result arrives, the result is dropped.
        busy = true;
        // The label shows as a long toast while the work runs.
        showNotice(label);
        worker.execute(new UiTask(this, task, actionGeneration, callback));
    }

    public void runWithProgress(String label, RemoteCall task, ResultCallback callback) {
        runTask(label, task, callback);
    }

    public void runInBackground(String label, RemoteCall task, ResultCallback callback) {
        runTask(label, task, callback);
    }

    public void clearBusy() {
        busy = false;
    }

    public boolean isOnline() {
        // getActiveNetworkInfo returns null when there is no active network, and that counts as
        // offline.
        NetworkInfo info = getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Online and idle, else says why not. */
    public boolean checkOnline() {
        // busy is checked first, so a device that is busy and offline gets the busy message.
        if (busy) {
            showMessage("正在处理，请稍候");
            return false;
        }
        if (!isOnline()) {
            showMessage("当前离线，无法连接 BSC 网络");
            return false;
        }
        return true;
    }

    public boolean checkReady() {
        return checkOnline();
    }

    public boolean canStartTask() {
        return checkOnline();
    }

    public boolean canProceed() {
        return checkOnline();
    }

    public boolean isInteractive() {
        // True only between onResume and onPause, while idle and not finishing.
        return resumed && !busy && !isFinishing();
    }

    public static String formatTime(long millis) {
        // A new formatter for each call, in the device's default time zone; 0 ms prints 1970-01-01
        // 00:00 only when that zone is UTC.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT).format(new Date(millis));
    }

    public static String formatDecimal(BigDecimal value, int maxFraction) {
        // Extra digits are cut, never rounded up, then trailing zeros go. Worked examples with
        // maxFraction 2: 1.239 gives 1.23, 2.000 gives 2, and 100 becomes 100.00, strips to 1E+2
        // and prints as 100.
        return value.setScale(maxFraction, RoundingMode.DOWN).stripTrailingZeros().toPlainString();
    }

    public static String shortenAddress(String address) {
        // null gives "null" and anything under 14 characters is returned whole; a 42-character
        // address keeps its first six characters, 0x plus four digits, and its last four, around
        // an ellipsis.
        return address == null || address.length() < 14 ? String.valueOf(address) : address.substring(0, 6) + "…" + address.substring(address.length() - 4);
    }

    // ---- wallets and security ----

    public static void openCreateWallet(MainActivity activity) {
        activity.beginScreen("CREATE WALLET", true);
        activity.addTitle("创建新钱包");
        activity.addText("将生成 12 个单词的恢复短语。它是找回资产的唯一方式，请在无人、无摄像头的环境中离线抄写。");
        CheckBox safe = activity.addCheckBox("我已准备好纸笔，周围无人窥看");
        activity.addPrimaryButton("生成恢复短语", () -> {
            // The checkbox is a gate: unchecked, no phrase is generated.
            if (!safe.isChecked()) {
                activity.showMessage("请确认安全环境");
                return;
            }
            // Zeroes any earlier phrase before a new one replaces it.
            activity.clearSensitiveState();
            activity.runInBackground("正在生成恢复短语", () -> {
                // 16 random bytes are 128 bits of entropy, which BIP-39 turns into 12 words. The
                // phrase comes back as UTF-8 bytes so it can be zero-filled later, and
                // ActionCallback mode 2 receives it.
                byte[] entropy = new byte[16];
                new SecureRandom().nextBytes(entropy);
                return MnemonicUtils.generateMnemonic(entropy).getBytes(StandardCharsets.UTF_8);
            }, new ActionCallback(activity, 2));
        });
    }

    public static void openImportWallet(MainActivity activity) {
        // Wipes any phrase still held from an earlier flow.
        activity.clearSensitiveState();
        activity.beginScreen("RESTORE LOCALLY", true);
        activity.addTitle("导入已有钱包");
        activity.addHint("逐格填写恢复短语，或切换为整段粘贴。");
        // The word counts BIP-39 allows; a spinner position indexes this array.
        int[] counts = {12, 15, 18, 21, 24};
        // One-element arrays serve as shared boxes: the spinner listener, the paste validator and
        // the import task all receive the same boxes, so each reads whatever a box holds when it
        // runs.
        int[] wordCount = {12};
        String[] labels = (String[]) IntStream.of(counts).mapToObj(new WordCountLabel(0)).toArray(new WordCountLabel(1));
        Spinner spinner = new Spinner(activity);
        spinner.setAdapter(new TokenListAdapter(activity, activity, labels, counts));
        activity.content.addView(spinner);
        TextView modeLabel = activity.createText(14, 0xFF1F6FEB, "整段输入");
        modeLabel.setPadding(0, activity.dp(8), 0, activity.dp(8));
        activity.content.addView(modeLabel);
        WordScrollFrame grid = new WordScrollFrame(activity);
        LinearLayout words = new LinearLayout(activity);
        words.setOrientation(LinearLayout.VERTICAL);
        grid.scrollView.addView(words);
        activity.content.addView(grid, new LinearLayout.LayoutParams(-1, activity.dp(320)));
        // Starts with twelve empty numbered fields, matching wordCount's initial 12.
        EditText[][] fields = {activity.rebuildInputs(words, new String[12], true)};
        spinner.setOnItemSelectedListener(new DecimalsSelectionListener(activity, wordCount, counts, fields, words));
        ScrollView pasteView = new ScrollView(activity);
        LinearLayout paste = activity.createColumn(0);
        pasteView.addView(paste);
        // Paste mode starts hidden, so the grid of word fields shows first.
        pasteView.setVisibility(View.GONE);
        activity.content.addView(pasteView);
        EditText phrase = activity.addInput(paste, "粘贴完整恢复短语，单词以空格分隔", true);
        activity.addButtonTo(paste, new SeedPhraseValidator(activity, phrase, wordCount, counts, spinner, fields, words, pasteView, grid, modeLabel), "识别整段", false);
        // Tapping the mode label runs MainTask mode 0 with both views and the label.
        modeLabel.setOnClickListener(v -> new MainTask(activity, pasteView, words, grid, modeLabel, 0).run());
        CheckBox confirmed = activity.addCheckBox("我在安全环境中操作，且持有离线备份");
        activity.addPrimaryButton("导入", new MainActionTask(activity, confirmed, fields, phrase, 0));
    }

    /** The phrase to back up (fresh) or the one revealed after device authentication. */
    public void showSecret(boolean fresh) {
        // No phrase is held, for example after onStop wiped it, so go home instead of showing an
        // empty screen.
        if (secretBytes == null) {
            showHome();
            return;
        }
        if (fresh) {
            // Ownership moves from secretBytes to mnemonic without a copy; secretBytes is nulled
            // so clearSecret cannot zero the phrase being backed up.
            mnemonic = secretBytes;
            secretBytes = null;
            showBackup(false);
            return;
        }
        // back is false here: the only ways out are the hide button and Back, and both run the
        // same wipe.
        beginScreen("RECOVERY PHRASE", false);
        addTitle("恢复短语");
        addHint("只在无人窥看时查看；离开此页或 60 秒无操作后自动清除。");
        addWords(secretBytes);
        DialogButtonListener wipe = new DialogButtonListener(1, this);
        backAction = () -> wipe.onClick(null, 0);
        addPrimaryButton("隐藏并返回", backAction);
    }

    /** The new phrase for an offline backup; again when coming back from the check. */
    public void showBackup(boolean again) {
        // Nothing to show once the phrase was cleared.
        if (mnemonic == null) {
            showHome();
            return;
        }
        beginScreen("OFFLINE BACKUP", false);
        addTitle(again ? "再次核对备份" : "离线备份恢复短语");
        addHint("按顺序抄写在纸上，不要截图、拍照或存入云端。");
        addWords(mnemonic);
        addPrimaryButton("我已抄写，开始核对", new DialogActionTask(this, 9));
        // Set after beginScreen, which had cleared backAction; leaving the backup by Back wipes
        // the phrase, so the user starts over.
        backAction = () -> {
            clearSensitiveState();
            showHome();
        };
    }

    private void addWords(byte[] phrase) {
        // Numbering starts at 1 and follows the stored word order.
        String[] words = new String(phrase, StandardCharsets.UTF_8).split(" ");
        LinearLayout card = addCard();
        for (int i = 0; i < words.length; i++) card.addView(createText(16, 0xFF111827, (i + 1) + ". " + words[i]));
    }

    /** Keeps the checked phrase in a new key vault behind device authentication, then opens the wallet. */
    public void continueSetup() {
        // mnemonic holds the phrase that passed the check; without it the flow starts over.
        byte[] seed = mnemonic;
        if (seed == null) {
            showStartScreen();
            return;
        }
        try {
            // The address is derived from the phrase first, so a wallet already in the list is
            // refused before any vault or prompt exists.
            String address = Keys.toChecksumAddress(Keys.getAddress(WalletUtil.deriveKeyFromMnemonic(seed).getEcKeyPair().getPublicKey()));
            if (walletStore.hasLocalWallet(address)) throw new IllegalStateException("这个钱包已经添加，请直接切换");
            String id = WalletRepository.newRandomId();
            KeyVault vault = new KeyVault(this, id);
            // The vault file is written only in the authentication callback, with the cipher the
            // prompt unlocked; failures before that, including the duplicate check, become a
            // toast.
            requireAuth("保存到本机密钥库", vault.createEncryptCipher(), cipher -> storeVault(vault, id, address, cipher));
        } catch (Exception e) {
            showMessage(e.getMessage());
        }
    }

    /** Writes the vault in KeyVault's format: {version, address, iv, ciphertext}, AAD "BCWallet:1:"+address. */
    private void storeVault(KeyVault vault, String id, String address, Cipher cipher) throws java.io.IOException,
            javax.crypto.BadPaddingException, javax.crypto.IllegalBlockSizeException, org.json.JSONException {
        // Read again because the phrase may have been cleared while the prompt was open.
        byte[] seed = mnemonic;
        if (seed == null) throw new IllegalStateException("恢复短语已清除，请重新开始");
        // The additional data must be supplied before doFinal; binding the address means the
        // stored ciphertext decrypts only together with that same address.
        cipher.updateAAD(("BCWallet:1:" + address).getBytes(StandardCharsets.UTF_8));
        byte[] ciphertext = cipher.doFinal(seed);
        byte[] json = new JSONObject().put("version", 1).put("address", address)
                .put("iv", Base64.encodeToString(cipher.getIV(), Base64.NO_WRAP))
                .put("ciphertext", Base64.encodeToString(ciphertext, Base64.NO_WRAP)).toString().getBytes(StandardCharsets.UTF_8);
        // finishWrite completes the file; on an IOException failWrite is called and the error
        // rethrown, so no WalletInfo is added for a file that was not written.
        FileOutputStream out = vault.walletFile.startWrite();
        try {
            out.write(json);
            vault.walletFile.finishWrite(out);
        } catch (java.io.IOException e) {
            vault.walletFile.failWrite(out);
            throw e;
        }
        // Names count the local wallets (type 1) already listed: none gives 我的钱包, and two give
        // 我的钱包 3.
        long locals = walletStore.getWallets().stream().filter(w -> w.type == 1).count();
        WalletInfo info = new WalletInfo(id, locals == 0 ? "我的钱包" : "我的钱包 " + (locals + 1), address, 1, System.currentTimeMillis());
        walletStore.addWallet(info);
        // The phrase is wiped only after both the file and the registry entry are in place.
        clearSensitiveState();
        openWallet(info, true);
        showNotice("钱包已保存到本机密钥库");
    }

    /** Device authentication (biometric or screen lock) for one use of the cipher. */
    public void requireAuth(String title, Cipher cipher, CipherOperation operation) {
        // A prompt still open is cancelled before the new one, and authSession moves on, so the
        // older prompt's callback carries an outdated session number.
        if (authCancellation != null) authCancellation.cancel();
        authSession++;
        authenticating = true;
        authCancellation = new CancellationSignal();
        // Either a strong biometric or the device's screen lock unlocks the cipher; the callback
        // runs on the main executor.
        BiometricPrompt prompt = new BiometricPrompt.Builder(this).setTitle(title)
                .setAllowedAuthenticators(BiometricManager.Authenticators.BIOMETRIC_STRONG | BiometricManager.Authenticators.DEVICE_CREDENTIAL)
                .build();
        prompt.authenticate(new BiometricPrompt.CryptoObject(cipher), authCancellation, getMainExecutor(),
                new BiometricAuthCallback(this, authSession, cipher, operation));
    }

    public void authenticate(String title, Cipher cipher, CipherOperation operation) {
        requireAuth(title, cipher, operation);
    }

    /** Wipes a revealed phrase. */
    public void clearSecret() {
        // Zero-filled in place before the reference is dropped.
        if (secretBytes != null) Arrays.fill(secretBytes, (byte) 0);
        secretBytes = null;
    }

    /** Wipes a phrase waiting for backup or import. */
    public void clearSensitiveState() {
        if (mnemonic != null) Arrays.fill(mnemonic, (byte) 0);
        mnemonic = null;
    }

    public void clearSensitiveViews() {
        // Only the two phrase screens are emptied; other screens keep their views.
        if ("RECOVERY PHRASE".equals(currentScreen) || "OFFLINE BACKUP".equals(currentScreen)) content.removeAllViews();
    }

    /** Hides again the balances that were tapped open while balances are hidden. */
    public void hideBalances() {
        revealedKeys.clear();
    }

    public void updatePrivacy(boolean visible) {
        // Stored as the inverse: visible true writes hide-balances false.
        prefs.edit().putBoolean("hide-balances", !visible).apply();
        render();
    }

    public void lockUi() {
        // Any open dialog goes with the lock.
        unlocked = false;
        closeDialog();
    }

    /** Screen capture protection (on unless turned off). */
    public boolean isOptionEnabled() {
        return prefs.getBoolean("secure-screen", true);
    }

    public void setOptionEnabled(boolean enabled) {
        prefs.edit().putBoolean("secure-screen", enabled).apply();
        // The window flag follows the setting at once, then the security screen is redrawn with
        // the new state.
        if (enabled) getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        else getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        showSecurity();
    }

    public void showHome() {
        // Lock first, then no wallet, then the wallet itself: the lock screen wins even when a
        // wallet is open.
        if (!unlocked) {
            beginScreen("LOCKED", false);
            addTitle("已锁定");
            addText("敏感信息已隐藏。");
            addPrimaryButton("继续使用", () -> {
                unlocked = true;
                // Unlocking refreshes the idle clock, so time spent idle before the lock does not
                // count against the new session.
                lastInteraction = SystemClock.elapsedRealtime();
                showHome();
            });
        } else if (currentWallet == null) {
            showStartScreen();
        } else {
            showWallet();
        }
    }

    /** Makes the wallet current (its own key vault for a local one) and shows it. */
    public void openWallet(WalletInfo info, boolean show) {
        // A revealed phrase belongs to the previous wallet and is wiped first.
        clearSecret();
        currentWallet = openedWallet = info;
        // The id legacy maps to a vault with id null, the same as onCreate's default.
        keyVault = secureStore = seedVault = contextHolder = new KeyVault(this, "legacy".equals(info.id) ? null : info.id);
        // Only watch-only wallets (type 2) set the watch address; local ones null it.
        watchAddress = watchOnlyAccount = info.type == 2 ? info.address : null;
        // Both counters move, so results and prompts started for the previous wallet are ignored.
        actionGeneration++;
        authSession++;
        portfolioStatus = "";
        if (show) {
            showWallet();
            // Balances load only when the wallet is also shown and the device is online; onCreate
            // starts its own load.
            if (isOnline()) loadPortfolio(true);
        }
    }

    public Object currentWallet() {
        return currentWallet;
    }

    public boolean isWalletReady() {
        return currentWallet != null;
    }

    public boolean walletReady() {
        return isWalletReady();
    }

    public String currentAddress() {
        // null when there is no wallet; callers that build keys or texts wrap it in String.valueOf
        // and get "null".
        return currentWallet == null ? null : currentWallet.address;
    }

    public String getActiveAddress() { return currentAddress(); }
    public String activeAddress() { return currentAddress(); }
    public String walletAddress() { return currentAddress(); }
    public String getWalletAddress() { return currentAddress(); }
    public String publicAddress() { return currentAddress(); }
    public String currentOwner() { return currentAddress(); }

    public void showWallet() {
        if (currentWallet == null) {
            showStartScreen();
            return;
        }
        beginScreen("WALLET", false);
        // Type 2 wallets are watch-only: they get a suffix in the title and no send or phrase
        // buttons.
        addTitle(currentWallet.name + (currentWallet.type == 2 ? " · 观察" : ""));
        TextView address = createText(14, 0xFF374151, currentWallet.address);
        address.setContentDescription("钱包地址");
        // Tapping the address runs DialogActionTask mode 25, the same mode as the receive screen's
        // copy button.
        address.setOnClickListener(v -> new DialogActionTask(this, 25).run());
        content.addView(address);
        addPortfolio();
        addButton("刷新余额", () -> refresh(true), false);
        // The label reflects the stored setting; the listener is called with a null view.
        addButton(prefs.getBoolean("hide-balances", false) ? "显示余额" : "隐藏余额", () -> new HideBalancesClickListener(this).onClick(null), false);
        addButton("接收", new DialogActionTask(this, 1), false);
        if (currentWallet.type == 1) addButton("发送", new DialogActionTask(this, 13), false);
        addButton("兑换", new DialogActionTask(this, 14), false);
        addButton("交易记录", new DialogActionTask(this, 7), false);
        addButton("行情", new DialogActionTask(this, 26), false);
        addButton("钱包管理", new DialogActionTask(this, 18), false);
        if (currentWallet.type == 1) addButton("查看恢复短语", new ActivityAction(this, 2), false);
        addButton("重命名钱包", new ActivityAction(this, 5), false);
        addButton("添加代币", this::showTokenImport, false);
        addTabs("资产");
    }

    /** The bottom tabs of the main screens: assets, markets, me. */
    private void addTabs(String current) {
        currentTab = current;
        LinearLayout tabs = new LinearLayout(this);
        tabs.setPadding(0, dp(16), 0, 0);
        String[] names = {"资产", "行情", "我的"};
        // actions[i] is the DialogActionTask mode for names[i]; each tab is wrapped in ClickGuard
        // like the buttons.
        int[] actions = {-1, 26, 27};
        for (int i = 0; i < 3; i++) {
            TextView tab = createText(15, names[i].equals(current) ? 0xFF1F6FEB : 0xFF657186, names[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(0, dp(10), 0, dp(10));
            tab.setOnClickListener(new ClickGuard(this, new DialogActionTask(this, actions[i]), 0));
            tabs.addView(tab, new LinearLayout.LayoutParams(0, -2, 1f));
        }
        content.addView(tabs);
    }

    /** The wallet directory: switch, rename, add a watch-only address. */
    public void showWalletManager(WalletInfo highlight) {
        beginScreen("WALLETS", true);
        addTitle("钱包管理");
        try {
            LinearLayout list = addSection("钱包列表");
            for (WalletInfo info : walletStore.getWallets()) {
                // ● marks the wallet that is currently open, compared by id.
                String mark = currentWallet != null && info.id.equals(currentWallet.id) ? "● " : "";
                addActionRow(list, mark + info.name, (info.type == 2 ? "观察 · " : "本地 · ") + shortenAddress(info.address),
                        "wallet", () -> new WalletSwitchConsumer(this).accept(info.id));
            }
        } catch (Exception e) {
            // If the list cannot be read, its message is shown and the rest of the screen is still
            // built.
            addStatusText(e.getMessage());
        }
        LinearLayout watch = addSection("观察地址");
        EditText address = addInput(watch, "0x 开头的公开地址", true);
        EditText name = addInput(watch, "名称（可留空）", false);
        addButtonTo(watch, new WalletNameTask(this, address, name, 0), "添加观察钱包", true);
        addButton("创建新钱包", new DialogActionTask(this, 8), false);
        addButton("导入钱包", new DialogActionTask(this, 15), false);
    }

    public void showSecurity() {
        beginScreen("SECURITY", true);
        addTitle("安全");
        try {
            // Key protection is shown only for local wallets; a read error shows a placeholder
            // instead of stopping the screen.
            if (currentWallet != null && currentWallet.type == 1) addRow("密钥保护", keyVault.describeKeySecurity());
        } catch (Exception e) {
            addRow("密钥保护", "无法读取");
        }
        CheckBox hide = addCheckBox("隐藏余额");
        hide.setChecked(prefs.getBoolean("hide-balances", false));
        hide.setOnCheckedChangeListener(new PrivacyToggleListener(this));
        addRow("防截屏", isOptionEnabled() ? "已开启" : "已关闭");
        addButton(isOptionEnabled() ? "关闭防截屏" : "开启防截屏", new ActivityAction(this, 3), false);
        if (currentWallet != null && currentWallet.type == 1) addButton("查看恢复短语", new ActivityAction(this, 2), false);
        addHint("60 秒无操作时自动隐藏已显示的恢复短语。");
    }

    public void showProfile() {
        beginScreen("PROFILE", true);
        addTitle("我的");
        addButton("安全", new ActivityAction(this, 4), false);
        addButton("设置", new ActivityAction(this, 6), false);
        addButton("钱包管理", new ActivityAction(this, 8), false);
        addButton("地址簿", new ActivityAction(this, 9), false);
        addButton("复制钱包地址", new ActivityAction(this, 7), false);
        addButton("关于", new DialogActionTask(this, 17), false);
        addTabs("我的");
    }

    // ActivityAction's other modes: the history-sync settings' neighbours in the profile menu.
    public static void handleAction4(MainActivity activity) { activity.showSecurity(); }
    public static void handleAction6(MainActivity activity) { activity.showSettings(true); }
    public static void handleAction8(MainActivity activity) { activity.showWalletManager(null); }
    public static void handleAction9(MainActivity activity) { activity.showContacts(); }
    public static void handleDefaultAction(MainActivity activity) { activity.showProfile(); }

    // ---- chain and portfolio ----

    /** The custom node in "rpc-56", or "" for the built-in ones. */
    public String customRpcFor(Network network) {
        return prefs.getString("rpc-56", "");
    }

    public String rpcNode(Network network) { return customRpcFor(network); }
    public String rpcUrl(Network network) { return customRpcFor(network); }
    public String rpcUrlFor(Network network) { return customRpcFor(network); }

    public BalanceSnapshot getBalanceSnapshot() {
        String address = currentAddress();
        if (address == null) return null;
        try {
            // Key example: portfolio-56- followed by the lowercased address, so any letter case of
            // one address finds the same entry; unparsable JSON counts as no snapshot.
            String raw = prefs.getString("portfolio-56-" + address.toLowerCase(Locale.ROOT), null);
            return raw == null ? null : BalanceSnapshot.fromJson(new JSONObject(raw));
        } catch (Exception e) {
            return null;
        }
    }

    public ArrayList<Token> tokens() {
        // A new list of new Token objects on every call: built-in tokens first, then the custom
        // ones from tokens-56 in stored order.
        ArrayList<Token> list = new ArrayList<>(Token.tokensOf(Network.BSC));
        try {
            JSONArray custom = new JSONArray(prefs.getString("tokens-56", "[]"));
            for (int i = 0; i < custom.length(); i++) {
                JSONObject item = custom.getJSONObject(i);
                Token token = new Token(item.getInt("decimals"), item.getString("symbol"), item.getString("contract"));
                // A custom token that matches one already listed (TokenMatcher mode 1) is not
                // added again.
                if (list.stream().noneMatch(new TokenMatcher(token, 1))) list.add(token);
            }
        } catch (Exception ignored) {
        }
        // A malformed entry stops the reading there; tokens read before it are kept.
        return list;
    }

    /** After a token was added: back to the assets, with balances read again. */
    public void reloadTokens() {
        tokenList = tokens();
        // Coming from the import screen, go back to the assets with a forced reload; anywhere
        // else, only redraw.
        if ("IMPORT TOKEN".equals(currentScreen)) {
            showWallet();
            loadPortfolio(true);
        } else {
            render();
        }
    }

    /** Adds a BEP-20 token by its contract: its decimals and symbol are read from the chain, then confirmed. */
    public void showTokenImport() {
        beginScreen("IMPORT TOKEN", true);
        addTitle("添加代币");
        addHint("只添加你信任的合约；代币名称和符号可以被仿冒。");
        EditText contract = addInput(content, "代币合约地址", true);
        addPrimaryButton("读取合约", new InputValidateTask(this, contract, 1));
    }

    /** Balances at one block, fetched on a worker; PortfolioCacheTask keeps and shows them. */
    public void loadPortfolio(boolean force) {
        // Skipped with no wallet or while offline; a load already running blocks a new one unless
        // force is set.
        if (currentWallet == null || (portfolioLoading && !force) || !isOnline()) return;
        portfolioLoading = true;
        portfolioStatus = "";
        // The token list and address are fixed at start, and the request id is incremented first,
        // so each load carries a new number.
        worker.execute(new ChainStatusTask(this, currentNetwork, tokens(), currentAddress(), ++portfolioRequestId));
    }

    public void refreshAssets(boolean force) {
        loadPortfolio(force);
    }

    /** Redraws the assets when they are on screen. */
    public void renderPortfolio() {
        if ("WALLET".equals(currentScreen)) {
            // A refresh redraws the balances under a dialog the user opened on this screen and leaves it open.
            AlertDialog dialog = openDialog;
            // beginScreen closes openDialog, so the reference is hidden during showWallet and put
            // back afterwards.
            openDialog = null;
            showWallet();
            openDialog = dialog;
        } else if ("ASSET DETAIL".equals(currentPage) && selectedAsset != null) new SelectAfterRefresh(this, actionGeneration, currentPage, selectedAsset, false).run();
    }

    /** The balances of the cached snapshot (block and time), hidden ones as ****; a tap on a hidden one shows it. */
    private void addPortfolio() {
        BalanceSnapshot snapshot = getBalanceSnapshot();
        boolean hidden = prefs.getBoolean("hide-balances", false);
        LinearLayout card = addSection("资产");
        for (Token token : tokens()) {
            String value = "—";
            // Balances are keyed by assetKey; a token missing from the snapshot shows a dash.
            Object balance = snapshot == null ? null : ((java.util.Map) snapshot.balances).get(BalanceSnapshot.assetKey(token));
            if (balance != null) {
                value = WalletUtil.formatAmount(token.decimals, (java.math.BigInteger) balance);
            }
            String key = BalanceSnapshot.assetKey(token);
            // Decided once per draw and captured by the row's tap action: a hidden row reveals
            // itself and redraws, and a shown one opens the token's detail.
            boolean shut = hidden && !revealedKeys.contains(key);
            addDetailRow(card, token.symbol, shut ? "****" : value, () -> {
                if (shut) {
                    revealedKeys.add(key);
                    render();
                } else {
                    showTokenDetail(token);
                }
            });
        }
        // Block and time exist only with a snapshot; without one, the loading hint shows while a
        // load runs.
        if (snapshot != null) addHint("区块 " + snapshot.blockNumber + " · " + formatTime(snapshot.time));
        else if (portfolioLoading) addHint("正在读取余额");
        if (!portfolioStatus.isEmpty()) addHint(portfolioStatus);
    }

    public void showAssets(Token focus, boolean refresh, boolean scroll) {
        showWallet();
        if (refresh) refreshAssets(true);
    }

    /** Keeps the market tickers fetched with the balances. */
    public void storeTokens(List tickers) {
        // null or empty keeps the previous tickers, so a failed fetch leaves the old prices on
        // screen.
        if (tickers != null && !tickers.isEmpty()) marketTickers = tickers;
    }

    /** Keeps the market tickers of a markets refresh. */
    public void updateNodeStatuses(List tickers) {
        storeTokens(tickers);
    }

    public void renderNodes() {
        if ("MARKETS · REAL DATA".equals(currentScreen)) showMarkets();
    }

    public void reload() {
        // Stale results are dropped before the redraw and the forced reload.
        actionGeneration++;
        render();
        refreshAssets(true);
    }

    public void reloadNetwork() {
        reload();
    }

    public void refresh() {
        refresh(true);
    }

    public void refresh(boolean force) {
        // The redraw comes first, so the screen is current even when being offline skips the load.
        render();
        if (isOnline()) refreshAssets(force);
    }

    /** Redraws the current screen from the kept state. */
    public void render() {
        // Screens not listed, such as the send form, are left untouched, so typed input survives a
        // refresh.
        switch (currentScreen) {
            case "WALLET": showWallet(); break;
            case "WALLETS": showWalletManager(null); break;
            case "SECURITY": showSecurity(); break;
            case "MARKETS · REAL DATA": showMarkets(); break;
            case "LOCAL ACTIVITY": showLocalActivity(false); break;
            // A transaction confirmed here was signed and recorded: its state shows in the activity list.
            case "CONFIRM": showLocalActivity(false); break;
            default: break;
        }
    }

    public void resetState() {
        // Clears the send form's carried values and the chosen token.
        pendingTask = null;
        selectedToken = null;
        pendingAmount = pendingRecipient = pendingOwner = null;
    }

    /** Network settings: the node in use, the built-in nodes' state (probed when asked), a custom https node. */
    public void showSettings(boolean probe) {
        beginScreen("SETTINGS", true);
        addTitle("网络设置");
        addRow("网络", "BSC");
        String custom = customRpcFor(currentNetwork);
        // An empty custom value means the built-in nodes are chosen automatically.
        addRow("节点", custom.isEmpty() ? "自动" : custom);
        LinearLayout nodes = addSection("内置节点");
        if (!nodeStatus.isEmpty()) nodes.addView(createText(13, 0xFF657186, nodeStatus));
        addButton("检测节点", () -> {
            // The button checks busy and online first and shows why not; the automatic probe below
            // skips silently in those cases.
            if (checkOnline()) runInBackground("正在检测节点", new ActionCallback(this, 8), new ChartRenderer(this, nodes, 1));
        }, false);
        if (probe && isOnline() && !busy) runInBackground("正在检测节点", new ActionCallback(this, 8), new ChartRenderer(this, nodes, 1));
        LinearLayout customNode = addSection("自定义节点");
        EditText url = addInput(customNode, "https:// 开头的 BSC 节点", true);
        url.setText(custom);
        addButtonTo(customNode, new InputValidateTask(this, url, 2), "验证并启用", true);
        // Going back to automatic is offered only while a custom node is set.
        if (!custom.isEmpty()) addButtonTo(customNode, new ActivityActionTask(this, "", 2), "恢复自动选择", false);
        addButton("链上历史同步", new ActivityAction(this, 0), false);
        addButton("返回我的", new DialogActionTask(this, 27), false);
    }

    // ---- send and approvals ----

    /** The send form: token, recipient (typed, pasted, scanned or from the address book) and amount, checked as typed. */
    public void showSend() {
        beginScreen("SEND", true);
        addTitle("发送");
        // Refreshed here, and the spinner labels come from this same list, so a spinner position
        // indexes tokenList directly.
        tokenList = tokens();
        ArrayList<String> labels = new ArrayList<>();
        for (Token token : tokenList) labels.add(token.symbol);
        tokenSpinner = new Spinner(this);
        tokenSpinner.setAdapter(new TokenListAdapter(this, this, labels, tokenList));
        content.addView(tokenSpinner);
        TextView contract = createText(12, 0xFF657186, "");
        content.addView(contract);
        recipientInput = addInput(content, "收款地址", true);
        addButton("粘贴地址", new DialogActionTask(this, 12), false);
        addButton("扫码", new DialogActionTask(this, 23), false);
        addButton("地址簿", new DialogActionTask(this, 20), false);
        amountInput = addInput(content, "数量", true);
        TextView symbol = createText(14, 0xFF374151, ""), balance = createText(13, 0xFF657186, ""), error = createText(13, 0xFFD92D20, "");
        content.addView(symbol);
        content.addView(balance);
        content.addView(error);
        TokenBalanceRefresher check = new TokenBalanceRefresher(this, amountInput, tokenList, tokenSpinner, symbol, balance, error);
        SpinnerSelectionListener showContract = new SpinnerSelectionListener(tokenList, contract);
        RunnableSelectionListener recheck = new RunnableSelectionListener(check, 1);
        // A Spinner holds only one selection listener, so this one forwards to both the contract
        // line and the form check.
        tokenSpinner.setOnItemSelectedListener(new android.widget.AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(android.widget.AdapterView<?> parent, View view, int position, long id) {
                showContract.onItemSelected(parent, view, position, id);
                recheck.onItemSelected(parent, view, position, id);
            }

            @Override
            public void onNothingSelected(android.widget.AdapterView<?> parent) {
                recheck.onNothingSelected(parent);
            }
        });
        // The asset chosen on its detail screen, found by contract and decimals (each list holds new Token objects).
        int chosen = selectedToken == null ? -1 : IntStream.range(0, tokenList.size()).filter(i -> new TokenMatcher(selectedToken, 0).test(tokenList.get(i))).findFirst().orElse(-1);
        if (chosen >= 0) tokenSpinner.setSelection(chosen);
        // Values saved before the scanner opened come back into the form.
        if (pendingRecipient != null) recipientInput.setText(pendingRecipient);
        if (pendingAmount != null) amountInput.setText(pendingAmount);
        // Cleared at once, so they fill only this one form.
        pendingRecipient = pendingAmount = pendingOwner = null;
        // The watchers are attached after the restored text is set, so restoring does not go
        // through them; check then runs once by hand.
        recipientInput.addTextChangedListener(new TextChangeWatcher(2, check));
        amountInput.addTextChangedListener(new TextChangeWatcher(2, check));
        check.run();
        addPrimaryButton("预览", new MainActionTask(this, tokenList, tokenSpinner, amountInput, 4));
    }

    public void validateForm() {
        lastInteraction = SystemClock.elapsedRealtime();
    }

    /**
     * The prepared transaction for review; holding the confirm button 1.5 s opens the last confirmation, then
     * device authentication and local signing. ConfirmStatusRunnable hands its flags on in the order
     * (swap, approve, revoke), which is the order they are given here.
     */
    public void confirmTransaction(TxRequest request) {
        int kind = request.transfer.kind;
        // kind 3 is a swap, kind 4 a swap that also sets isApprove, and kind 2 a revoke; any other
        // kind is a plain send. Worked example: kind 4 gives swap true, approve true, revoke
        // false.
        boolean isSwap = kind == 3 || kind == 4, isApprove = kind == 4, isRevoke = kind == 2;
        Token token = (Token) request.transfer.token;
        beginScreen("CONFIRM", true);
        addTitle(isRevoke ? "撤销授权" : isSwap ? "确认兑换" : "确认发送");
        addRow("数量", WalletUtil.formatAmount(token.decimals, request.transfer.amount) + " " + token.symbol);
        // A token call goes to the contract; the row names whom it pays or allows, and the contract beside it.
        addRow(isRevoke ? "授权对象" : "接收方", String.valueOf(isSwap ? request.transfer.spenderOrRecipient() : request.transfer.targetAddress));
        if (!token.isNative()) addRow("代币合约", token.contractAddress);
        // The cap is gasPrice times gasLimit in wei, shown with 18 decimals. Worked example:
        // 1000000000 (1 Gwei) times 21000 is 21000000000000 wei, shown as 0.000021 BNB.
        addRow("网络费上限", WalletUtil.formatAmount(18, request.gasPrice.multiply(request.gasLimit)) + " BNB");
        LinearLayout header = new LinearLayout(this);
        header.setGravity(Gravity.CENTER_VERTICAL);
        header.addView(createText(14, 0xFF1F6FEB, "技术细节"), new LinearLayout.LayoutParams(0, -2, 1f));
        android.widget.ImageView arrow = new android.widget.ImageView(this);
        arrow.setImageResource(android.R.drawable.arrow_down_float);
        header.addView(arrow);
        content.addView(header);
        LinearLayout details = createColumn(0);
        // Hidden until the header is tapped; ToggleDetailsListener gets the arrow and the header
        // to update them.
        details.setVisibility(View.GONE);
        content.addView(details);
        addDetailRow(details, "Nonce", request.nonce.toString(), null);
        // Shown with 9 decimals, which turns wei into Gwei: 3000000000 shows as 3.
        addDetailRow(details, "Gas 价格", WalletUtil.formatAmount(9, request.gasPrice) + " Gwei", null);
        addDetailRow(details, "Gas 上限", request.gasLimit.toString(), null);
        addDetailRow(details, "节点", request.rpcUrl, null);
        header.setOnClickListener(new ToggleDetailsListener(this, details, arrow, header, "技术细节"));
        header.setContentDescription(getString(com.bcwallet.app.R.string.label_show_details, "技术细节"));
        addHint("按住确认按钮 1.5 秒，随后需要系统验证；签名只在本机进行。");
        SwapConfirmTask last = new SwapConfirmTask(this, request, new ConfirmStatusRunnable(this, request, isSwap, isApprove, isRevoke), isSwap, isApprove);
        Button hold = new Button(this);
        hold.setText("按住确认");
        hold.setAllCaps(false);
        hold.setTextColor(0xFFFFFFFF);
        hold.setBackground(roundedBackground(0xFF1F6FEB, 12));
        // The UiTask is given the current actionGeneration along with the button and the final
        // step.
        hold.setOnTouchListener(new HoldTouchListener(this, new UiTask(this, actionGeneration, hold, last, 4), hold));
        content.addView(hold, new LinearLayout.LayoutParams(-1, dp(48)));
        // Cancel returns home without signing.
        addButton("取消", this::showHome, false);
    }

    public void submitTransfer(TxRequest request) {
        confirmTransaction(request);
    }

    public void openApprovals(String tokenContract) {
        beginScreen("APPROVALS", true);
        addTitle("授权管理");
        EditText contract = addInput(content, "代币合约", true);
        // A null contract leaves the field empty.
        contract.setText(tokenContract == null ? "" : tokenContract);
        EditText wallet = addInput(content, "钱包地址", true);
        // With no wallet the field reads null.
        wallet.setText(String.valueOf(currentAddress()));
        EditText spender = addInput(content, "授权对象", true);
        LinearLayout result = createColumn(0);
        addPrimaryButton("查询授权额度", new MainTask(this, contract, wallet, spender, result));
        content.addView(result);
    }

    // ---- history ----

    private String historyKey() {
        // Example: address 0xAbC… gives history-56-0xabc…, one list per wallet whatever the letter
        // case.
        return "history-56-" + String.valueOf(currentAddress()).toLowerCase(Locale.ROOT);
    }

    /** The local list of signed transactions of this wallet. */
    public JSONArray loadHistory() {
        try {
            // Unreadable stored text is treated as an empty history.
            return new JSONArray(prefs.getString(historyKey(), "[]"));
        } catch (Exception e) {
            return new JSONArray();
        }
    }

    public void saveHistory(JSONArray history) {
        // The whole list is written back; apply saves in the background, while reads right after
        // already see the new value.
        prefs.edit().putString(historyKey(), history.toString()).apply();
    }

    public JSONArray loadTransactions() { return loadHistory(); }
    public void saveTransactions(JSONArray list) { saveHistory(list); }
    public JSONArray loadActivityRecords() { return loadHistory(); }
    public void saveActivityRecords(JSONArray list) { saveHistory(list); }

    private String historyCacheKey() {
        // The same address rule as historyKey, but the page lives in historyPrefs.
        return "chain-56-" + String.valueOf(currentAddress()).toLowerCase(Locale.ROOT);
    }

    /** The synced public history page kept for this wallet (empty when none). */
    private JSONObject cachedHistory() {
        try {
            // An unreadable or missing page gives an empty object, which renderActivity treats as
            // having no rows.
            return new JSONObject(historyPrefs.getString(historyCacheKey(), "{}"));
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    /** Starts a sync of the public history on a worker, then shows the history. */
    public void loadHistory(boolean sync) {
        if (currentWallet == null) return;
        // The sync starts first, so the list drawn next shows the syncing notice while
        // historyLoading is set.
        if (sync) syncHistory("", false);
        if ("ASSET ACTIVITY".equals(currentScreen)) showAssetActivity(selectedAsset);
        else showLocalActivity(false);
    }

    /** The first page (Etherscan with a key, else the history service), or the service's next page merged into the cache. */
    private void syncHistory(String cursor, boolean merge) {
        // One sync at a time, and none while offline; later requests are dropped, not queued.
        if (!isOnline() || historyLoading) return;
        historyLoading = true;
        // The API key is trimmed, and the cached page is read now and handed to the task together
        // with merge, so a next page can be merged into it.
        worker.execute(new HistorySyncTask(this, prefs.getString("history-api-key", "").trim(), currentAddress(), cursor, merge, cachedHistory(), ++historyRequestId, historyCacheKey()));
    }

    public void showHistory(boolean sync) {
        loadHistory(sync);
    }

    public void showLocalActivity(boolean refresh) {
        beginScreen("LOCAL ACTIVITY", true);
        addTitle("交易记录");
        renderActivity(refresh);
    }

    /**
     * The synced public history merged with this device's own sent transactions, under the direction filter;
     * refresh looks the local ones' receipts up on a worker (UiTask applies them).
     */
    public void renderActivity(boolean refresh) {
        // Only the two activity screens draw this list, so a late call after leaving them does
        // nothing.
        if (!"LOCAL ACTIVITY".equals(currentScreen) && !"ASSET ACTIVITY".equals(currentScreen)) return;
        // One asset's activity keeps that asset's rows only, and its rows return to it.
        Token asset = "ASSET ACTIVITY".equals(currentScreen) ? selectedAsset : null;
        Runnable reopen = asset == null ? () -> showLocalActivity(false) : () -> showAssetActivity(asset);
        while (content.getChildCount() > 1) content.removeViewAt(1);
        LinearLayout filters = new LinearLayout(this);
        for (String[] filter : new String[][] {{"全部", ""}, {"转入", "IN"}, {"转出", "OUT"}}) {
            // The current filter's button is drawn as primary; ActivityActionTask mode 18 receives
            // the filter value.
            addButtonTo(filters, new ActivityActionTask(this, filter[1], 18), filter[0], filter[1].equals(historyFilter));
            // Each filter button gets an equal third of the row at 40 dp, replacing the full-width
            // params addButtonTo set.
            filters.getChildAt(filters.getChildCount() - 1).setLayoutParams(new LinearLayout.LayoutParams(0, dp(40), 1f));
        }
        content.addView(filters);
        JSONArray history = loadActivityRecords();
        JSONObject page = cachedHistory();
        JSONArray rows;
        try {
            // A cache without rows merges as an empty page; a merge error leaves the list empty
            // with a hint.
            rows = TransactionMerger.mergeTransactions(currentAddress(), page.has("rows") ? page.getJSONArray("rows") : new JSONArray(), history);
        } catch (Exception e) {
            rows = new JSONArray();
            addHint("历史缓存无法读取");
        }
        LinearLayout list = addCard();
        for (int i = 0; i < rows.length(); i++) {
            JSONObject tx = rows.optJSONObject(i);
            // A row without a direction counts as OUT, the same default amountPrefix uses.
            if (!historyFilter.isEmpty() && !historyFilter.equals(tx.optString("direction", "OUT"))) continue;
            if (asset != null && !isOfAsset(tx, asset)) continue;
            // This device's own sends (local) open the compact sheet with their state; synced rows the full page.
            addDetailRow(list, amountPrefix(tx) + tx.optString("amount") + " " + tx.optString("symbol"),
                    tx.optBoolean("local") ? "本机 · " + tx.optString("state") : formatTime(tx.optLong("time")),
                    new TransactionDetailTask(this, tx.optBoolean("local"), tx, reopen));
        }
        if (list.getChildCount() == 0) addHint("暂无交易记录");
        if (historyLoading) addStatusText("正在同步链上记录…");
        if (!page.optString("syncError").isEmpty()) addHint(page.optString("syncError"));
        addButton("同步链上记录", new DialogActionTask(this, 6), false);
        String next = page.optString("nextCursor");
        // The cursor is captured now; a later tap loads that page even if the cache has moved on.
        if (!next.isEmpty()) addButton("加载更多", () -> syncHistory(next, true), false);
        // One asset's view ends here: no sync settings, receipt refresh or hash lookup.
        if (asset != null) return;
        addButton("同步设置", new ActivityAction(this, 0), false);
        // Receipts are fetched only when asked, with local records present, online, and no refresh
        // already running.
        if (refresh && history.length() > 0 && isOnline() && !activityLoading) refreshReceipts(history);
        addButton("刷新状态", () -> renderActivity(true), false);
        EditText hash = addInput(content, "交易哈希", true);
        // The typed hash is trimmed, and MainActionTask is given a runnable that reopens this
        // list.
        addButton("查询回执", () -> new MainActionTask(this, currentNetwork, hash.getText().toString().trim(), (Runnable) () -> showLocalActivity(false), 1).run(), false);
    }

    private void refreshReceipts(JSONArray history) {
        activityLoading = true;
        // The request number is taken now, so the result posted later carries this refresh's
        // number.
        int request = ++activityRequestId;
        ArrayList<JSONObject> records = new ArrayList<>();
        // Only entries that are JSON objects are looked up.
        for (int i = 0; i < history.length(); i++) if (history.optJSONObject(i) != null) records.add(history.optJSONObject(i));
        worker.execute(() -> {
            ArrayList<java.util.concurrent.CompletableFuture<Object>> lookups = new ArrayList<>();
            // Each record gets its own lookup through CompletableFuture.supplyAsync, which runs on
            // the common pool, so receipts are fetched in parallel while this worker waits.
            for (JSONObject record : records) lookups.add(java.util.concurrent.CompletableFuture.supplyAsync(new RemoteLookupSupplier(this, record, 0)));
            ArrayList<Object> receipts = new ArrayList<>();
            // Joined in record order, so receipts[i] belongs to records[i] in the result posted to
            // the main thread.
            for (java.util.concurrent.CompletableFuture<Object> lookup : lookups) receipts.add(lookup.join());
            mainHandler.post(new UiTask(this, request, records, receipts, 2));
        });
    }

    /** Whether a row is of the asset: synced rows name its contract in "contract", own sends in "token"; BNB's name none. */
    private static boolean isOfAsset(JSONObject tx, Token asset) {
        // contract is read first, then token, and both null gives "". Example: {"contract": null,
        // "token": "0xAb…"} yields 0xAb…, which is then matched to the asset ignoring case.
        String contract = !tx.isNull("contract") ? tx.optString("contract") : tx.isNull("token") ? "" : tx.optString("token");
        // The native asset matches only rows that name no contract.
        return asset.isNative() ? contract.isEmpty() : asset.contractAddress.equalsIgnoreCase(contract);
    }

    public static String amountPrefix(JSONObject tx) {
        String direction = tx.optString("direction", "OUT");
        // IN gives +, SELF gives nothing, and OUT or anything else gives -.
        return "IN".equals(direction) ? "+" : "SELF".equals(direction) ? "" : "-";
    }

    /** This device's own sends (records with a state) open the compact sheet, synced rows the full page. */
    public void showTransaction(JSONObject tx, Runnable onClose) {
        // Here a record counts as local when it has a state field, while renderActivity reads the
        // local flag.
        new TransactionDetailTask(this, tx.has("state"), tx, onClose).run();
    }

    public void showTransactionSheet(JSONObject tx, Runnable onClose) {
        // onClose runs only when the close button is pressed, not when the sheet is dismissed
        // another way.
        buildDialog(tx.optString("symbol") + " " + tx.optString("amount"))
                .setMessage(tx.optString("hash") + "\n" + tx.optString("state"))
                .setPositiveButton("关闭", (d, w) -> { if (onClose != null) onClose.run(); })
                .show();
    }

    public void showAssetDetail(Token token) {
        showTokenDetail(token);
    }

    /** One asset's activity: the rows of 交易记录 that are of this asset. */
    public void showAssetActivity(Token token) {
        // Stored before beginScreen because renderActivity reads selectedAsset to keep only this
        // asset's rows.
        selectedAsset = token;
        beginScreen("ASSET ACTIVITY", true);
        addTitle(token.symbol + " 交易记录");
        renderActivity(false);
    }

    // ---- tokens and markets ----

    public void showTokenDetail(Token token) {
        showTokenDetail(token, false, false);
    }

    /** One asset: its balance, contract, and what can be done with it (MenuActionRunner's actions). */
    public void showTokenDetail(Token token, boolean refresh, boolean scroll) {
        // It also becomes selectedToken, so a send opened from here starts on this token.
        selectedAsset = selectedToken = token;
        beginScreen("ASSET DETAIL", true);
        addTitle(token.symbol);
        BalanceSnapshot snapshot = getBalanceSnapshot();
        Object balance = snapshot == null ? null : ((java.util.Map) snapshot.balances).get(BalanceSnapshot.assetKey(token));
        // Hidden balances stay **** here; only the assets list reveals them on tap.
        addRow("余额", balance == null ? "—" : prefs.getBoolean("hide-balances", false) ? "****" : WalletUtil.formatAmount(token.decimals, (java.math.BigInteger) balance));
        addRow("合约", token.isNative() ? "原生币" : token.contractAddress);
        addRow("精度", String.valueOf(token.decimals));
        // Sending is offered only for local wallets.
        if (currentWallet != null && currentWallet.type == 1) addButton("发送", new MenuActionRunner(this, token, 2), true);
        addButton("接收", new MenuActionRunner(this, token, 9), false);
        addButton("更多操作", new MenuActionRunner(this, token, 4), false);
        addButton("交易记录", () -> showAssetActivity(token), false);
        if (refresh) refreshAssets(true);
    }

    public void openTokenFlow(Token token, boolean send, boolean receive) {
        selectedToken = token;
        if (send) showSend();
        else if (receive) showAddressForToken(currentAddress(), token);
        else showTokenDetail(token);
    }

    /** The asset's other actions: copy or open its contract, its risk flags, its allowances, the explorer. */
    public void openTokenOptions(Token token) {
        // labels and actions are parallel lists, so the tapped row's index picks the
        // MenuActionRunner mode; the native coin gets only the explorer entry, mode 13.
        ArrayList<String> labels = new ArrayList<>();
        ArrayList<Integer> actions = new ArrayList<>();
        if (!token.isNative()) {
            labels.add("复制合约地址");
            actions.add(10);
            labels.add("查看合约");
            actions.add(11);
            labels.add("风险检查");
            actions.add(12);
            labels.add("授权管理");
            actions.add(14);
        }
        labels.add("在区块浏览器查看");
        actions.add(13);
        buildDialog(token.symbol).setItems(labels.toArray(new String[0]),
                (dialog, which) -> new MenuActionRunner(this, token, actions.get(which)).run()).show();
    }

    /** A token's allowances. */
    public void manageToken(Token token) {
        openApprovals(token.isNative() ? "" : token.contractAddress);
    }

    /** The wallet's address for receiving one asset. */
    public void showAddressForToken(String address, Token token) {
        // Builds the full receive screen, then appends a hint that names the asset.
        showReceive(false);
        addHint("此地址在 BSC 上接收 " + token.symbol + (token.isNative() ? "" : "（合约 " + shortenAddress(token.contractAddress) + "）") + "。");
    }

    public void openContractAddress(String address) {
        openUrl("https://bscscan.com/address/" + address);
    }

    /** The contract's risk flags as a third-party service reports them. */
    public void inspectContract(String address) {
        beginScreen("TOKEN RISK", true);
        addTitle("风险检查");
        addRow("合约", address);
        LinearLayout flags = addCard();
        // Nothing is fetched when busy or offline, and the card stays empty.
        if (checkOnline()) runInBackground("正在查询风险标记", new TokenSecurityTask(this, address, 2), new BroadcastTask(this, flags, "GoPlus 风险标记", 0));
    }

    /** The market tickers, BNB first; refreshed now and every 30 s while shown. */
    public void showMarkets() {
        // Computed before beginScreen changes currentScreen, so first is true only when arriving
        // from another screen.
        boolean first = !"MARKETS · REAL DATA".equals(currentScreen);
        beginScreen("MARKETS · REAL DATA", true);
        addTitle("行情");
        ArrayList<TickerInfo> tickers = new ArrayList<>(marketTickers);
        // Sorted on a copy, so marketTickers keeps the fetched order.
        tickers.sort(Comparator.comparingInt(new SymbolRank()));
        LinearLayout list = addCard();
        for (TickerInfo ticker : tickers) {
            addDetailRow(list, ticker.symbol, ticker.lastPrice.toPlainString() + "  " + ticker.changePercent.toPlainString() + "%",
                    new QuoteRefreshTask(this, ticker, 0));
        }
        if (tickers.isEmpty()) addHint("暂无行情数据");
        else addHint("更新时间 " + formatTime(tickers.stream().mapToLong(new TimestampExtractor(0)).max().getAsLong()));
        addButton("刷新", new DialogActionTask(this, 21), false);
        addTabs("行情");
        // Only the entry draw starts a refresh and the 30 s timer, so redraws by render or by a
        // refresh do not stack more timers.
        if (first) {
            new DialogActionTask(this, 22).run();
            // Removing first keeps a single refresh pending.
            handler.removeCallbacks(marketRefresh);
            handler.postDelayed(marketRefresh, 30000);
        }
    }

    private final Runnable marketRefresh = new Runnable() {
        @Override
        public void run() {
            // It stops itself by not reposting once the markets screen is gone; showing markets
            // again starts it anew.
            if (!"MARKETS · REAL DATA".equals(currentScreen)) return;
            new DialogActionTask(MainActivity.this, 22).run();
            handler.postDelayed(this, 30000);
        }
    };

    /** One ticker with its 24 h price chart. */
    public void showTicker(TickerInfo ticker) {
        beginScreen("TICKER", false);
        // Set after beginScreen cleared it, so Back returns to markets. Leaving markets stops the
        // timer, and coming back through showMarkets counts as a new entry, so the refresh and the
        // timer restart.
        backAction = this::showMarkets;
        addTitle(ticker.symbol);
        addRow("最新价", ticker.lastPrice.toPlainString());
        addRow("24h 涨跌", ticker.changePercent.toPlainString() + "%");
        addRow("24h 最高", ticker.highPrice.toPlainString());
        addRow("24h 最低", ticker.lowPrice.toPlainString());
        addRow("更新时间", formatTime(ticker.updateTime));
        LinearLayout chart = addCard();
        // The chart loads only when online and idle; otherwise the card stays empty.
        if (isOnline() && !busy) runInBackground("正在加载走势", new QuoteTask(this, ticker, 0), new ChartRenderer(this, chart, 0));
        addButton("返回行情", this::showMarkets, false);
    }

    // ---- swap ----

    private Spinner payTokens, receiveTokens;

    /** The swap form: pay and receive tokens, amount, slippage; the preview asks the router for a quote. */
    public void showSwap() {
        beginScreen("SWAP", true);
        addTitle("兑换");
        tokenList = tokens();
        ArrayList<String> labels = new ArrayList<>();
        for (Token token : tokenList) labels.add(token.symbol);
        // quote and preview are one-element boxes shared by the reset task and the preview task,
        // so all of them see the same quote and button.
        FeeBreakdown[] quote = new FeeBreakdown[1];
        LinearLayout feePanel = createColumn(0);
        TextView feeAmount = createText(14, 0xff657186, "—");
        Button[] preview = new Button[1];
        MainActionTask reset = new MainActionTask(quote, feePanel, feeAmount, preview, 2);
        payTokens = new Spinner(this);
        payTokens.setAdapter(new TokenListAdapter(this, this, labels, tokenList));
        receiveTokens = new Spinner(this);
        receiveTokens.setAdapter(new TokenListAdapter(this, this, labels, tokenList));
        // Receive starts on the second token, so the form does not open with one token on both
        // sides.
        if (tokenList.size() > 1) receiveTokens.setSelection(1);
        payTokens.setOnItemSelectedListener(new RunnableSelectionListener(reset, 0));
        receiveTokens.setOnItemSelectedListener(new RunnableSelectionListener(reset, 0));
        addSectionTitle("支付");
        content.addView(payTokens);
        addSecondaryButton("选择支付币种", () -> pickSwapToken(false), false);
        EditText amount = addInput(content, "数量", true);
        amount.addTextChangedListener(new TextChangeWatcher(0, reset));
        addSectionTitle("接收");
        content.addView(receiveTokens);
        addSecondaryButton("选择接收币种", () -> pickSwapToken(true), false);
        addSectionTitle("滑点");
        // An index into slippageBps, starting at 0, which is 50 basis points.
        int[] slippage = {0};
        int[] slippageBps = {50, 100, 300};
        LinearLayout tabs = new LinearLayout(this);
        TextView[] tabViews = new TextView[3];
        for (int i = 0; i < 3; i++) {
            // Basis points over 100 give percent: 50 shows 0.5%, 100 shows 1.0% and 300 shows
            // 3.0%.
            tabViews[i] = createText(14, i == 0 ? 0xFF1F6FEB : 0xFF657186, (slippageBps[i] / 100.0) + "%");
            tabViews[i].setPadding(dp(14), dp(8), dp(14), dp(8));
            tabViews[i].setOnClickListener(new ClickGuard(this, new ChainStatusTask(this, slippage, i, reset, tabViews), 0));
            tabs.addView(tabViews[i]);
        }
        content.addView(tabs);
        content.addView(feeAmount);
        content.addView(feePanel);
        addPrimaryButton("预览兑换", new SwapPreviewTask(this, amount, quote, reset, payTokens, receiveTokens, slippage, tokenList, slippageBps, preview, feeAmount, feePanel));
        // addPrimaryButton appends the button as content's last child, so it is read back from
        // there.
        preview[0] = (Button) content.getChildAt(content.getChildCount() - 1);
        addHint("兑换执行正在准备");
    }

    /** The token picked for a side of the swap form (by its key). */
    public void setInputToken(String key, Token token) {
        int index = swapIndex(token);
        // payTokens is null until the swap form has been built once; the selection changes only
        // when the token is in the form's list.
        if (index >= 0 && payTokens != null) payTokens.setSelection(index);
        selectedToken = token;
    }

    public void setOutputToken(Token token) {
        int index = swapIndex(token);
        if (index >= 0 && receiveTokens != null) receiveTokens.setSelection(index);
    }

    /** The form's position of the token, by its asset key (tokens() gives new objects each time). */
    private int swapIndex(Token token) {
        // With tokenList null or no match the result is -1.
        for (int i = 0; tokenList != null && i < tokenList.size(); i++) if (BalanceSnapshot.assetKey(tokenList.get(i)).equals(BalanceSnapshot.assetKey(token))) return i;
        return -1;
    }

    /** The token picker for one side of the form; SearchResultConsumer applies the tapped token, then what it left pending runs. */
    public void pickSwapToken(boolean output) {
        ArrayList<TokenItem> items = new ArrayList<>();
        // The native coin shows the chain name and an empty contract; other tokens show a
        // shortened contract and carry the full one.
        for (Token token : tokenList) items.add(new TokenItem(BalanceSnapshot.assetKey(token), token.symbol, token.isNative() ? "BNB Smart Chain" : shortenAddress(token.contractAddress),
                token.isNative() ? "" : token.contractAddress, "", TokenIcons.tokenCategory(token)));
        // The side's current selection is passed to the picker by its key.
        Token current = tokenList.get((output ? receiveTokens : payTokens).getSelectedItemPosition());
        TokenPickerLauncher.show(this, output ? "选择接收币种" : "选择支付币种", "搜索名称或地址", items, BalanceSnapshot.assetKey(current), List.of(),
                new SearchResultConsumer(this, String.valueOf(currentAddress()), output)).setOnDismissListener(dialog -> {
            // pendingAction is cleared before it runs, so it runs once even if the picker closes
            // again.
            Runnable pending = pendingAction;
            pendingAction = null;
            if (pending != null) pending.run();
        });
    }

    // ---- receive, contacts and other screens ----

    /** The wallet's address on BSC, to copy or share; explain shows how to check network and address first. */
    public void showReceive(boolean explain) {
        beginScreen("RECEIVE", true);
        addTitle("接收");
        addHint("仅接收 BSC（BNB Smart Chain）上的 BNB 与 BEP-20 代币。");
        // The QR code holds the network and the public address (EIP-681: ethereum:<address>@56).
        ImageView qr = new ImageView(this);
        // Encoded at the pixel size of 220 dp, the same size as the view below.
        qr.setImageBitmap(qrCode("ethereum:" + currentAddress() + "@56", dp(220)));
        qr.setContentDescription("收款二维码");
        content.addView(qr, new LinearLayout.LayoutParams(dp(220), dp(220)));
        addText(String.valueOf(currentAddress()));
        addButton("复制地址", new DialogActionTask(this, 25), true);
        addButton("分享地址", new ActivityActionTask(this, String.valueOf(currentAddress()), 0), false);
        addButton("核对网络和地址", new DialogActionTask(this, 0), false);
        addButton("在区块浏览器查看", new ActivityActionTask(this, "https://bscscan.com/address/" + currentAddress(), 15), false);
        // With explain set, the network and address check opens at once over this screen.
        if (explain) new DialogActionTask(this, 0).run();
    }

    private Bitmap qrCode(String text, int size) {
        try {
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size);
            int[] pixels = new int[size * size];
            // Row-major pixels at index y * size + x: black where the matrix is set, white
            // elsewhere.
            for (int y = 0; y < size; y++) for (int x = 0; x < size; x++) pixels[y * size + x] = matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF;
            return Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888);
        } catch (WriterException e) {
            // An encoding failure gives no bitmap, and the image view stays empty.
            return null;
        }
    }

    public void showContacts() {
        beginScreen("CONTACTS", true);
        addTitle("地址簿");
        try {
            JSONArray contacts = new JSONArray(prefs.getString("contacts", "[]"));
            // A tap on a contact copies its address.
            for (int i = 0; i < contacts.length(); i++) addInfoRow(content, contacts.getJSONObject(i).getString("name"), contacts.getJSONObject(i).getString("address"),
                    new ActivityActionTask(this, contacts.getJSONObject(i).getString("address"), 1));
        } catch (Exception e) {
            addHint("地址簿无法读取");
        }
        addButton("添加联系人", new DialogActionTask(this, 19), false);
    }

    public void refreshContacts() {
        showContacts();
    }

    public void showContactEditor(JSONObject contact) {
        beginScreen("CONTACT", true);
        addTitle("添加联系人");
        EditText address = addInput(content, "地址", true);
        EditText name = addInput(content, "名称", false);
        // WalletNameTask mode 1 handles the contact, while mode 0 handles the watch-only wallet in
        // showWalletManager.
        addPrimaryButton("保存", new WalletNameTask(this, address, name, 1));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The scanner's answer: the send form comes back with what was typed before and the scanned
        // recipient, unless the wallet changed meanwhile.
        if (requestCode == 42 && pendingOwner != null && pendingOwner.equals(currentOwner())) {
            // A missing or cancelled result still reopens the send form, with the values saved
            // before scanning.
            if (resultCode == RESULT_OK && data != null && data.getStringExtra("address") != null) pendingRecipient = data.getStringExtra("address");
            showSend();
        }
    }
}

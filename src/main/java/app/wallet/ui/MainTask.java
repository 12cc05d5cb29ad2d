/*
 * Runnable with four modes over loosely typed fields. Mode 0 switches the seed phrase screen
 * between its two input views. Mode 1 opens a revoke confirmation for a token allowance only if
 * network, account and pending task still match. Mode 2 normalizes three typed addresses and
 * starts a background allowance query with a row renderer for the result. Other modes measure the
 * intrinsic width of text inside a nested Compose snapshot. Any throwable is rethrown unchecked
 * from run().
 */
package app.wallet.ui;

import android.os.Trace;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bcwallet.app.R;

import io.bcwallet.local.MainActivity;

import wallet.Network;
import wallet.Token;
import wallet.WalletUtil;

import androidx.compose.runtime.snapshots.MutableSnapshot;
import androidx.compose.runtime.snapshots.Snapshot;
import androidx.compose.runtime.snapshots.SnapshotKt;

public final class MainTask implements Runnable {
    public final int mode;
    /**
     * Every argument field is typed Object because its meaning depends on mode; each case casts
     * them back to the types it expects.
     */
    public final Object activity;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object layout;

    public MainTask(MainActivity activity, EditText firstInput, EditText secondInput, EditText thirdInput,
            LinearLayout resultLayout) {
        // This constructor always builds mode 2, with the three address fields in first, second
        // and third and the result container in layout.
        this.mode = 2;
        this.activity = activity;
        this.first = firstInput;
        this.second = secondInput;
        this.third = thirdInput;
        this.layout = resultLayout;
    }

    /**
     * Parameter order differs from the field order: the third argument fills layout, and second
     * and third come after it.
     */
    public MainTask(Object activity, Object first, Object layout, Object second, Object third, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.first = first;
        this.layout = layout;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void run() {
        try {
            final int mode = this.mode;
            final Object thirdArg = this.third;
            final Object secondArg = this.second;
            final Object layoutArg = this.layout;
            final Object firstArg = this.first;
            final Object activityArg = this.activity;

            switch (mode) {

                case 0: {
                    final MainActivity activity = (MainActivity) activityArg;
                    final View scrollView = (ScrollView) firstArg;
                    final View wordsLayout = (LinearLayout) layoutArg;
                    final View wordGrid = (WordScrollFrame) secondArg;
                    final TextView modeLabel = (TextView) thirdArg;

                    // Toggles between numbered word fields and the whole-phrase input
                    final boolean scrollHidden = scrollView.getVisibility() != 0;
                    // Runs before visibility changes, so it sees the views as they were before the
                    // toggle.
                    activity.updateInputState();
                    // The words container becomes visible whichever view is chosen.
                    wordsLayout.setVisibility(0);
                    // Visibility 0 is VISIBLE and 8 is GONE: if the scroll view was shown,
                    // scrollHidden is false, so it becomes GONE, the grid becomes VISIBLE and the
                    // label gets the second string.
                    scrollView.setVisibility(scrollHidden ? 0 : 8);
                    wordGrid.setVisibility(scrollHidden ? 8 : 0);
                    modeLabel.setText(scrollHidden ? "编号输入" : "整段输入");
                    return;
                }

                case 1: {
                    final MainActivity activity = (MainActivity) activityArg;
                    final Network network = (Network) firstArg;
                    final String account = (String) layoutArg;
                    final Token token = (Token) secondArg;

                    final String spender = (String) thirdArg;

                    // Returns silently when the activity refuses to proceed.
                    if (!activity.canProceed()) {
                        return;
                    }

                    // Network is compared by identity, and a pending task blocks the dialog;
                    // String.valueOf turns a null address into the text "null", which a real
                    // account string will not match.
                    if (activity.currentNetwork == network && activity.pendingTask == null
                            && account.equalsIgnoreCase(String.valueOf(activity.currentAddress()))) {
                        activity.dialogBuilder("撤销指定授权？")
                                .setMessage("代币合约：" + token.contractAddress + "\n授权对象：" + spender + "\n\n" + activity.getString(R.string.hint_revoke))
                                .setNegativeButton("取消", null)
                                .setPositiveButton("预览撤销",
                                        new AuthConfirmListener(activity, network, account, token, spender))
                                .show();
                    } else {
                        activity.showMessage("网络或账户已改变，请重新查询授权");
                    }
                    return;
                }

                case 2: {
                    MainActivity activity = (MainActivity) activityArg;
                    final EditText editText = (EditText) firstArg;
                    EditText editText2 = (EditText) secondArg;
                    EditText editText3 = (EditText) thirdArg;
                    LinearLayout linearLayout = (LinearLayout) layoutArg;

                    if (!activity.canProceed()) {
                        return;
                    }

                    try {
                        // normalizeAddress can throw; any exception from here to the background
                        // call ends in the catch, which shows its message.
                        String address1 = WalletUtil.normalizeAddress(editText.getText().toString());
                        String address2 = WalletUtil.normalizeAddress(editText2.getText().toString());
                        String address3 = WalletUtil.normalizeAddress(editText3.getText().toString());

                        // The network is read once and given to both the query and the renderer,
                        // so both work against the same network even if the selection changes
                        // later.
                        Network network = activity.currentNetwork;
                        AllowanceQueryTask queryTask = new AllowanceQueryTask(activity, network, address1, address2, address3);
                        AllowanceRowRenderer rowRenderer = new AllowanceRowRenderer(
                                    activity,
                                    linearLayout,
                                    address1,
                                    address2, address3,
                                    network);
                        activity.runInBackground("正在查询指定授权额度", queryTask, rowRenderer);
                    } catch (Exception e) {
                        activity.showMessage(e.getMessage());
                    }
                    return;
                }

                default: {
                    final androidx.compose.ui.text.TextStyle style = (androidx.compose.ui.text.TextStyle) activityArg;
                    final androidx.compose.ui.unit.LayoutDirection layoutDirection = (androidx.compose.ui.unit.LayoutDirection) firstArg;
                    final String text = (String) layoutArg;
                    final androidx.compose.ui.unit.Density density = (androidx.compose.ui.unit.Density) secondArg;
                    final androidx.compose.ui.text.font.FontFamily.Resolver fontResolver = (androidx.compose.ui.text.font.FontFamily.Resolver) thirdArg;
                    Trace.beginSection("BackgroundTextMeasurement");
                    try {
                        Snapshot current = SnapshotKt.currentSnapshot();
                        MutableSnapshot mutableSnapshot = current instanceof MutableSnapshot ? (MutableSnapshot) current : null;
                        MutableSnapshot snapshot;
                        // Throws unless the current snapshot is mutable and a nested one can be taken.
                        if (mutableSnapshot == null || (snapshot = mutableSnapshot.takeNestedMutableSnapshot(null, null)) == null) {
                            throw new IllegalStateException("Cannot create a mutable snapshot of an read-only snapshot");
                        }
                        try {
                            // makeCurrent returns the prior snapshot, which the finally restores,
                            // so the thread gets its old snapshot back even if measurement throws.
                            Snapshot previous = snapshot.makeCurrent();
                            try {
                                // Resolves style defaults for the layout direction, builds
                                // paragraph intrinsics with no span styles or placeholders, and
                                // computes the max intrinsic width; the number is not kept.
                                new androidx.compose.ui.text.platform.AndroidParagraphIntrinsics(text, androidx.compose.ui.text.TextStyleKt.resolveDefaults(style, layoutDirection),
                                        java.util.Collections.emptyList(), java.util.Collections.emptyList(), fontResolver, density).getMaxIntrinsicWidth();
                            } finally {
                                snapshot.restoreCurrent(previous);
                            }
                        } catch (Throwable th) {
                            // On failure the snapshot is closed before the throwable is passed on;
                            // on success it is closed after apply().check().
                            snapshot.dispose();
                            throw th;
                        }
                        // check() throws if apply did not succeed.
                        snapshot.apply().check();
                        snapshot.dispose();
                    } finally {
                        // Ends the trace section in every case, including failure to take a
                        // snapshot.
                        Trace.endSection();
                    }
                    return;
                }
            }
        } catch (Throwable th) {
            // Rethrows every throwable unchanged, checked ones included, so callers of run() see
            // the original exception type.
            throw rethrowUnchecked(th);
        }
    }

    /**
     * Erasure turns the cast to T into no cast, so the throwable leaves without being wrapped or
     * declared; the RuntimeException return type only lets callers write throw.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable th) throws T {
        throw (T) th;
    }
}

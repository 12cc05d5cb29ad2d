/*
 * Drives the swap form through MainActivity and checks its quotes against amounts computed here
 * from the pool reserves in chain. out recomputes one constant-product hop so each expected figure
 * is derived rather than copied from the screen, and decimal renders it the way the activity does.
 * Every test opens the form through openSwap, which imports the shared phrase and returns the pay
 * and receive spinners in view order. The tests cover the BNB-to-USDT quote and its details page,
 * route choice at a chosen slippage with quote expiry, refused input and a form edited mid-quote,
 * and the Compose token picker.
 */
package io.bcwallet.local;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import androidx.compose.ui.platform.ViewRootForTest;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsOwnerKt;
import androidx.compose.ui.semantics.SemanticsProperties;
import device.BiometricAnswer;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import wallet.WalletUtil;

/** Through MainActivity against the chain stand-in's pools: the swap form's quote and the details page. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = BiometricAnswer.class)
public class SwapJobsTest extends UiDriver {
    /**
     * One whole unit of an 18-decimal token in base units.
     */
    static final BigInteger E18 = BigInteger.TEN.pow(18);

    /** The router's answer for one hop: constant product with the pool's fee (bps) on the input. */
    static BigInteger out(BigInteger in, String reserveIn, String reserveOut, int feeBps) {
        // The fee is removed in basis points before pricing: for in = 10, feeBps = 0 and both
        // reserves 1000, withFee = 100000 and the result is 100000·1000 / (1000·10000 + 100000) =
        // 9, since integer division floors 9.9.
        BigInteger withFee = in.multiply(BigInteger.valueOf(10000 - feeBps));
        // Reserves are passed as decimal strings of base units so the pool figures can be written
        // out in full.
        return withFee.multiply(new BigInteger(reserveOut)).divide(new BigInteger(reserveIn).multiply(BigInteger.valueOf(10000)).add(withFee));
    }

    /**
     * Wraps base units at scale 18 and formats them with the activity's own formatter at 6 places,
     * so the result can be compared with screen text directly.
     */
    static String decimal(BigInteger units) {
        return MainActivity.formatDecimal(new BigDecimal(units, 18), 6);
    }

    /**
     * Import needs the biometric approval before the wallet screen exists and 兑换 can be clicked.
     */
    Spinner[] openSwap() {
        importPhrase(PHRASE);
        approve();
        click("兑换");
        ArrayList<Spinner> spinners = new ArrayList<>();
        // The spinners come back in view-tree order; index 0 is the pay side and index 1 the
        // receive side, as thePickerSetsTheReceiveSide confirms.
        spinners(activity.getWindow().getDecorView(), spinners);
        return spinners.toArray(new Spinner[0]);
    }

    /**
     * Depth-first: a Spinner is added without looking into its children, and any other ViewGroup
     * is searched child by child in order.
     */
    static void spinners(View view, ArrayList<Spinner> out) {
        if (view instanceof Spinner) out.add((Spinner) view);
        else if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) spinners(((ViewGroup) view).getChildAt(i), out);
    }

    /**
     * The quote completes asynchronously, so the wait idles the main looper until busy clears.
     */
    void preview() throws InterruptedException {
        click("预览兑换");
        waitFor(() -> !activity.busy);
    }

    @Test
    public void quoteOfOneBnbForUsdtThenItsDetailsPage() throws Exception {
        openSwap();
        // The padded amount checks that surrounding spaces are accepted.
        type("数量", " 1 ");
        preview();
        // The input is 0.99 BNB, the 1 BNB typed less the 0.01 BNB shown as the fee, priced
        // against the BNB/USDT reserves with a 25 bps pool fee.
        BigInteger expected = out(new BigInteger("990000000000000000"), "50000000000000000000000", "30000000000000000000000000", 25);
        // 9950/10000 takes 50 bps off for the minimum received at the form's starting slippage;
        // the 3.0% case below uses 9700 instead.
        BigInteger minimum = expected.multiply(BigInteger.valueOf(9950)).divide(BigInteger.valueOf(10000));
        assertTrue(shows(decimal(expected)));
        assertTrue(shows(decimal(minimum) + " USDT"));
        assertTrue(shows("0.01 BNB"));

        click("查看兑换详情");
        assertEquals("SWAP DETAILS", activity.currentScreen);
        // The details page formats amounts with WalletUtil.formatAmount rather than the six-place
        // form used on the quote.
        for (String text : new String[] {"1 BNB", "0.01 BNB", "0.99 BNB", WalletUtil.formatAmount(18, expected) + " USDT",
                WalletUtil.formatAmount(18, minimum) + " USDT", "BSC", "报价 30 秒内有效，过期后请重新预览", "兑换执行正在准备，请稍后更新应用"})
            assertTrue(text, shows(text));
        click("返回兑换");
        assertEquals("SWAP", activity.currentScreen);
    }

    @Test
    @Config(instrumentedPackages = "app.wallet.ui")
    public void bestRouteAtTheChosenSlippageSameTokenRefusedAndDetailsExpire() throws Exception {
        Spinner[] sides = openSwap();
        // Index 1 on the pay side matches the receive side's starting token, so the preview is
        // refused with a toast and no details link appears.
        sides[0].setSelection(1);
        idle();
        type("数量", "100");
        preview();
        assertEquals("请选择不同的支付与接收币种", ShadowToast.getTextOfLatestToast());
        assertFalse(shows("查看兑换详情"));

        // USDT for USDC: the direct pool and the path through WBNB are both asked; the path through WBNB gives more.
        sides[1].setSelection(2);
        // Picks the 3.0% slippage chip, so the minimum below is the quote times 9700/10000.
        click("3.0%");
        preview();
        // The 100 typed, less the 1% fee, leaves 99 whole tokens to route.
        BigInteger swapped = new BigInteger("99").multiply(E18);
        BigInteger direct = out(swapped, "8000000000000000000000000", "8000000000000000000000000", 1);
        // Two hops through WBNB with a 25 bps fee each, against the direct pool's 1 bps; the first
        // hop's output is the second hop's input.
        BigInteger viaWbnb = out(out(swapped, "30000000000000000000000000", "50000000000000000000000", 25), "50000000000000000000000", "30500000000000000000000000", 25);
        // Guards the fixture: if the reserves made the direct pool better, the screen check below
        // would be testing the other route.
        assertTrue(viaWbnb.compareTo(direct) > 0);
        assertTrue(shows(decimal(viaWbnb)));
        assertTrue(shows(decimal(viaWbnb.multiply(BigInteger.valueOf(9700)).divide(BigInteger.valueOf(10000))) + " USDC"));

        // 31 seconds puts the preview past the 30-second validity stated on the details page, so
        // opening the page is refused.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        click("查看兑换详情");
        assertEquals("兑换预览已过期，请重新预览", ShadowToast.getTextOfLatestToast());
        assertEquals("SWAP", activity.currentScreen);
        assertTrue(shows("预览兑换"));
    }

    @Test
    public void badAmountNoPoolAndAFormChangedMeanwhileGiveNoQuote() throws Exception {
        Spinner[] sides = openSwap();
        // Exponent notation is refused on the field itself as an EditText error, not as a toast.
        type("数量", "1e3");
        preview();
        assertTrue(find(android.widget.EditText.class, "1e3").getError() != null);
        // For this pair no pool quote is found, so the toast below appears and no preview is made.
        sides[0].setSelection(4);
        sides[1].setSelection(2);
        idle();
        type("数量", "5");
        preview();
        assertEquals("未找到可用的链上流动性报价；不代表所有市场都没有流动性", ShadowToast.getTextOfLatestToast());
        sides[0].setSelection(0);
        idle();
        // The amount is changed after the preview starts and before waitFor runs the looper, so
        // the finished quote no longer matches the form and is dropped with a toast.
        click("预览兑换");
        type("数量", "6");
        waitFor(() -> !activity.busy);
        assertEquals("兑换参数已改变，请重新预览", ShadowToast.getTextOfLatestToast());
        assertFalse(shows("查看兑换详情"));
    }

    @Test
    public void thePickerSetsTheReceiveSide() {
        Spinner[] sides = openSwap();
        shadowOf(activity.getApplication()).grantPermissions("android.permission.HIDE_OVERLAY_WINDOWS");
        click("选择接收币种");
        Dialog picker = ShadowDialog.getLatestDialog();
        ViewRootForTest root = root(picker.getWindow().getDecorView());
        // The picker is built with Compose, so its rows are found through the semantics tree of
        // its root rather than as Views, and the row whose content description contains 选择·USDC
        // has its onClick action invoked directly.
        for (SemanticsNode node : SemanticsOwnerKt.getAllSemanticsNodes(root.getSemanticsOwner(), true, true)) {
            List<String> description = node.getConfig().getOrElseNullable(SemanticsProperties.INSTANCE.getContentDescription(), () -> null);
            if (description != null && description.contains("选择·USDC")) node.getConfig().get(SemanticsActions.INSTANCE.getOnClick()).getAction().invoke();
        }
        idle();
        // Choosing a row closes the picker and writes the choice back to the receive spinner.
        assertFalse(picker.isShowing());
        assertEquals("USDC", activity.tokenList.get(sides[1].getSelectedItemPosition()).symbol);
    }

    /**
     * Depth-first search for the first ViewRootForTest under the view, the host of the Compose
     * content; returns null when there is none.
     */
    static ViewRootForTest root(View view) {
        if (view instanceof ViewRootForTest) return (ViewRootForTest) view;
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            ViewRootForTest found = root(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }
}

/*
 * Drives MainActivity through UiDriver's click, type, hold and approve helpers, against the chain
 * object UiDriver provides. Each test imports the same phrase, approves the device check and waits
 * for a known balance before acting. The results are then read both on screen and straight from
 * chain balances and the activity's saved history. The send test follows a USDT transfer to
 * INCLUDED. The stop test walks one form through each refusal in turn, and it ends with no history
 * entry and an unchanged BNB balance. The allowance test queries, revokes and re-queries the
 * ROUTER allowance on USDT.
 */
package io.bcwallet.local;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import device.BiometricAnswer;
import java.math.BigInteger;
import java.time.Duration;
import org.junit.Test;
import org.web3j.crypto.Keys;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Through MainActivity against the chain stand-in: a BEP-20 send to INCLUDED with both sides'
 * balances changed; what stops a send before signing; an allowance shown, revoked and then read as zero.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = BiometricAnswer.class)
public class ApprovalJobsTest extends UiDriver {
    /**
     * USDT is the token contract whose balances are read from chain; ROUTER is the spender typed
     * into the allowance query.
     */
    static final String USDT = "0x55d398326f99059ff775485246999027b3197955", ROUTER = "0x10ed43c718714eb63d5aa57b78b54704e256024e";

    @Test
    public void sendTokenChangesBothBalancesAndItsEntryEndsIncluded() throws Exception {
        importPhrase(PHRASE);
        approve();
        // The USDT balance appearing is what shows the portfolio has loaded from the chain.
        waitFor(() -> shows("152.5"));
        click("USDT");
        click("发送");
        assertTrue(shows("余额 152.5 USDT"));
        type("收款地址", SendJobsTest.TO);
        type("数量", "2.5");
        click("预览");
        waitFor(() -> shows(Keys.toChecksumAddress(SendJobsTest.TO)) && shows("2.5 USDT"));
        // A first approve() unlocks the imported wallet; this second one answers the device check
        // that comes before signing.
        holdToConfirm();
        approve();
        // 2.5 USDT at 18 decimals is 2500000000000000000 base units; the test waits for the chain
        // to hold that for the recipient and for the activity to stop being busy.
        waitFor(() -> chain.balanceOf(USDT, SendJobsTest.TO).equals(new BigInteger("2500000000000000000")) && !activity.busy);
        // The sender started at 152.5 USDT, so after the send it must hold 150 × 10^18.
        assertEquals(new BigInteger("150000000000000000000"), chain.balanceOf(USDT, ADDRESS));
        click("刷新状态");
        waitFor(() -> !activity.activityLoading);
        // History entry 0 is this send; it reads INCLUDED only after the status refresh has
        // finished loading.
        assertEquals("INCLUDED", activity.loadHistory().getJSONObject(0).getString("state"));
        activity.onBackPressed();
        waitFor(() -> shows("150") && !activity.portfolioLoading);
    }

    @Test
    public void sendStopsOnABadRecipientTooLargeAnAmountAChangedFormAShortHoldARefusedDeviceCheckOrAnExpiredPreview() throws Exception {
        importPhrase(PHRASE);
        approve();
        waitFor(() -> shows("1.25"));
        click("发送");
        // One hex digit short of TO (39 instead of 40), so the inline error shows while typing,
        // and pressing preview repeats it as a toast.
        type("收款地址", "0x66f9664f97f2b50f62d13ea064982f936de7665");
        type("数量", "0.01");
        assertTrue(shows("请输入有效的非零 EVM 地址"));
        click("预览");
        assertEquals("请输入有效的非零 EVM 地址", ShadowToast.getTextOfLatestToast());
        type("收款地址", SendJobsTest.TO);
        // 2 BNB is more than the 1.25 BNB balance, leaving nothing for the network fee.
        type("数量", "2");
        click("预览");
        waitFor(() -> !activity.busy);
        assertEquals("BNB 余额不足：请保留网络费用，不要发送全部余额", ShadowToast.getTextOfLatestToast());
        type("数量", "0.01");
        click("预览");
        // The amount changes while the 0.01 preview is still running, so the preview must be
        // thrown away and the screen must stay on SEND.
        type("数量", "0.02");
        waitFor(() -> !activity.busy);
        assertEquals("转账参数已改变，请重新预览", ShadowToast.getTextOfLatestToast());
        assertEquals("SEND", activity.currentScreen);
        click("预览");
        waitFor(() -> "CONFIRM".equals(activity.currentScreen));
        // A 1000 ms hold followed by 1000 ms of looper time must not open the confirm dialog; a
        // full holdToConfirm just after does.
        hold(1000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertNull(activity.openDialog);
        holdToConfirm();
        BiometricAnswer.refuse();
        idle();
        assertEquals("验证取消或未通过，未签名", ShadowToast.getTextOfLatestToast());
        // Advances the main looper clock by 91 s after the refused check; the later 1600 ms hold
        // and positive click must then hit the expiry toast and not sign.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(91));
        hold(1600);
        clickPositive();
        waitFor(() -> !activity.busy);
        assertEquals("交易确认已过期，请重新估算", ShadowToast.getTextOfLatestToast());
        // None of the stops left a history entry or moved funds: the balance is still 1.25 BNB in
        // wei.
        assertEquals(0, activity.loadHistory().length());
        assertEquals(new BigInteger("1250000000000000000"), chain.balanceOf(null, ADDRESS));
    }

    @Test
    public void allowanceIsShownRevokedAndThenReadsZero() throws Exception {
        importPhrase(PHRASE);
        approve();
        waitFor(() -> shows("152.5"));
        queryAllowance();
        waitFor(() -> shows("有限额度"));
        assertTrue(shows("1000 USDT"));
        click("撤销这笔授权");
        clickPositive();
        waitFor(() -> "CONFIRM".equals(activity.currentScreen));
        holdToConfirm();
        approve();
        // The revoke counts as done once the chain's block number has passed 48000000 and the
        // activity is idle.
        waitFor(() -> chain.blockNumber() > 48000000 && !activity.busy);
        // Back leaves the confirm flow so queryAllowance can start again from the USDT asset.
        activity.onBackPressed();
        queryAllowance();
        waitFor(() -> shows("当前未授权"));
        assertTrue(shows("0 USDT"));
    }

    /**
     * Opens the USDT asset, then the allowance screen under more actions, and queries ROUTER; it
     * assumes the wallet screen is showing.
     */
    void queryAllowance() {
        click("USDT");
        click("更多操作");
        clickItem("授权管理");
        type("授权对象", ROUTER);
        click("查询授权额度");
    }
}

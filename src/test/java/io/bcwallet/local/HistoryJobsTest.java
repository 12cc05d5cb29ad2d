/*
 * Drives history sync through MainActivity and reads its outcome both on screen and from the
 * per-address JSON cache in historyPrefs. That cache records the rows, their source, and whether a
 * refused key made the sync fall back to the history service. A valid key under history-api-key
 * selects the Etherscan sync, and without a key the service is used page by page. Local sends
 * saved with saveHistory are merged into the list. Tests either type the key in the sync settings
 * or put it straight into prefs before the wallet is imported.
 */
package io.bcwallet.local;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import device.BiometricAnswer;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Through MainActivity, against the stand-in's chain (a transfer in of 0.25 BNB, one of
 * 100 USDT and one out of 0.1 BNB; the history service's pages hold two rows): the sync settings, the sync from Etherscan v2 or the history service,
 * the list with its filter and the local activity, the transaction detail, one asset's activity.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = BiometricAnswer.class)
public class HistoryJobsTest extends UiDriver {
    /**
     * Long enough to pass the key form check that "short-key" fails, and the key the Etherscan
     * sync accepts here, unlike the WrongKey used later.
     */
    static final String KEY = "StandInKey-0123456789abcdef";

    void openSyncSettings() {
        importPhrase(PHRASE);
        approve();
        click("交易记录");
        click("同步设置");
    }

    /**
     * Cache key is "chain-56-" plus the lowercased address; "{}" when nothing has been synced, so
     * reading a field then throws.
     */
    JSONObject cache() throws Exception {
        return new JSONObject(activity.historyPrefs.getString("chain-56-" + ADDRESS.toLowerCase(), "{}"));
    }

    @Test
    public void keyOfTheRightFormSyncsFromEtherscanAndARowOpensItsDetailAndExplorer() throws Exception {
        openSyncSettings();
        type("只读索引 API Key", "short-key");
        click("保存并同步");
        assertEquals("请输入有效的 API Key", ShadowToast.getTextOfLatestToast());
        // A key that fails the form check must not be saved at all.
        assertEquals("", activity.prefs.getString("history-api-key", ""));
        type("只读索引 API Key", KEY);
        click("保存并同步");
        waitFor(() -> shows("+0.25 BNB") && !activity.historyLoading);
        // Row times are in seconds; formatTime takes milliseconds, hence the × 1000 on a time
        // three steps of 10000 s before 1765800000.
        assertTrue(shows("+100 USDT") && shows("-0.1 BNB") && shows(MainActivity.formatTime((1765800000L - 3 * 10000) * 1000)));
        assertEquals("Etherscan", cache().getString("source"));
        click("+0.25 BNB");
        assertEquals("TRANSACTION DETAIL", activity.currentScreen);
        assertTrue(shows("转入") && shows("已上链"));
        click("在区块浏览器查看");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The test expects the clicked +0.25 BNB entry to be row 2 of the cache, and the browser
        // link to carry its hash.
        String hash = cache().getJSONArray("rows").getJSONObject(2).getString("hash");
        assertEquals("https://bscscan.com/tx/" + hash, view.getDataString());
        activity.onBackPressed();
        // Back from the detail returns to the whole local activity list, not the wallet.
        assertEquals("LOCAL ACTIVITY", activity.currentScreen);
    }

    @Test
    public void oneAssetsActivityListsItsRowsOnlyAndASyncRedrawsIt() throws Exception {
        // Saved before import, so the asset screen's sync already uses Etherscan.
        activity.prefs.edit().putString("history-api-key", KEY).apply();
        importPhrase(PHRASE);
        approve();
        click("USDT");
        click("交易记录");
        assertEquals("ASSET ACTIVITY", activity.currentScreen);
        click("同步链上记录");
        waitFor(() -> shows("+100 USDT") && !activity.historyLoading);
        // The USDT asset's list must hold only USDT rows, so both BNB transfers are absent.
        assertFalse(shows("+0.25 BNB") || shows("-0.1 BNB"));
        // The outgoing filter removes the one incoming USDT row and stays on the asset screen.
        click("转出");
        assertEquals("ASSET ACTIVITY", activity.currentScreen);
        assertFalse(shows("+100 USDT"));
        click("全部");
        activity.onBackPressed();
        click("BNB");
        click("交易记录");
        // BNB's list was filled by the same sync, without syncing again.
        assertTrue(shows("+0.25 BNB") && shows("-0.1 BNB") && !shows("+100 USDT"));
    }

    @Test
    public void withTheKeyRemovedTheHistoryServiceListsThemPageByPageAndTheFilterKeepsOneDirection() throws Exception {
        activity.prefs.edit().putString("history-api-key", KEY).apply();
        openSyncSettings();
        // Removing the key also starts a sync from the history service, whose first page holds the
        // two newest rows.
        click("移除同步密钥");
        assertFalse(activity.prefs.contains("history-api-key"));
        waitFor(() -> shows("-0.1 BNB") && !activity.historyLoading);
        assertTrue(shows("+100 USDT") && !shows("+0.25 BNB"));
        assertEquals("NodeReal", cache().getString("source"));
        click("加载更多");
        waitFor(() -> shows("+0.25 BNB") && !activity.historyLoading);
        // The second page brings in the 0.25 BNB transfer, and the load-more button is gone once
        // no page is left.
        assertTrue(shows("+100 USDT") && shows("-0.1 BNB") && !shows("加载更多"));
        click("转出");
        assertTrue(shows("-0.1 BNB") && !shows("+0.25 BNB") && !shows("+100 USDT"));
        click("全部");
        assertTrue(shows("+0.25 BNB"));
    }

    @Test
    public void refusedKeyFallsBackToTheServiceAFailedSyncKeepsTheRowsAndLocalSendsMerge() throws Exception {
        openSyncSettings();
        type("只读索引 API Key", "WrongKey-0123456789abcdef");
        click("保存并同步");
        waitFor(() -> shows("-0.1 BNB") && !activity.historyLoading);
        // The refused key is recorded as a fallback to the history service.
        assertTrue(cache().getBoolean("legacyFallback"));
        // This device's own sends: one the chain already holds (shown once, as the chain has it), one pending.
        String sent = cache().getJSONArray("rows").getJSONObject(0).getString("hash");
        // The first entry reuses the hash of cache row 0, a send the chain already lists, so it
        // must show once, as the chain row; the second hash is one the chain lacks, so it shows as
        // a local SIGNED row.
        activity.saveHistory(new JSONArray()
                .put(new JSONObject().put("hash", sent).put("chain", 56).put("from", ADDRESS).put("symbol", "BNB").put("amount", "0.1").put("state", "SUBMITTED").put("time", 1L))
                .put(new JSONObject().put("hash", "0x" + "ab".repeat(32)).put("chain", 56).put("from", ADDRESS).put("symbol", "BNB").put("amount", "0.2").put("state", "SIGNED").put("time", 2L)));
        // With the chain stopped the sync fails, yet the earlier rows and both merged local sends
        // must still be shown.
        chain.stop();
        click("同步链上记录");
        waitFor(() -> shows("历史同步未完成，请稍后重试；已保留旧记录") && !activity.historyLoading);
        assertTrue(shows("+100 USDT") && shows("-0.1 BNB") && shows("-0.2 BNB") && shows("本机 · SIGNED") && !shows("本机 · SUBMITTED"));
        // A local send opens the compact sheet with its own state.
        click("本机 · SIGNED");
        // A local row's sheet shows its hash, a newline, then its state.
        assertEquals("0x" + "ab".repeat(32) + "\nSIGNED", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}

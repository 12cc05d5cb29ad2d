/*
 * Drives MainActivity through UiDriver against the chain object, starting each test from an
 * imported and approved wallet. One test reads the portfolio, then points chain 56's saved node at
 * one that fails and checks that a refresh keeps the old balances. The other walks the node
 * settings: the listed nodes and their state, then three custom URLs that are refused for scheme,
 * refused for chain ID, and accepted.
 */
package io.bcwallet.local;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import device.BiometricAnswer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The portfolio and the RPC nodes, through MainActivity against the chain stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = BiometricAnswer.class)
public class ChainJobsTest extends UiDriver {
    void startWithWallet() {
        importPhrase(PHRASE);
        approve();
    }

    @Test
    public void portfolioShowsTheNodesBalancesAndKeepsThemWhenTheNodeFails() throws Exception {
        startWithWallet();
        // 1.25 (BNB), 152.5 (USDT) and 1.23456789 must all come from the node before the node is
        // switched.
        waitFor(() -> shows("1.25"));
        assertTrue(shows("152.5") && shows("1.23456789"));
        // rpc-56 is the preference key for chain 56's node; this host is the one the settings list
        // shows as unavailable.
        activity.prefs.edit().putString("rpc-56", "https://bsc-dataseed.nariox.org").apply();
        click("刷新余额");
        // The failed refresh must show its notice and still keep the earlier 152.5.
        waitFor(() -> shows("刷新不可用，保留旧数据"));
        assertTrue(shows("152.5"));
    }

    @Test
    public void nodesListTheirStateAndACustomNodeMustBeHttpsOnChain56() throws Exception {
        startWithWallet();
        click("我的");
        click("设置");
        waitFor(() -> shows("○ NarioX  暂不可用") && !activity.busy);
        // Passes if the official node's label shows, or else if exactly six lines start with the
        // filled marker "● ".
        assertTrue(shows("BNB Chain 官方") || MainActivityTest.texts(activity.getWindow().getDecorView(), new java.util.ArrayList<>()).stream().filter(t -> t.startsWith("● ")).count() == 6);
        type("https:// 开头的 BSC 节点", "http://node.custom.example");
        click("验证并启用");
        assertEquals("请输入合法 HTTPS RPC；不接受 URL 内账号、查询参数或片段", ShadowToast.getTextOfLatestToast());
        // Passes the URL check, but the node answers with a different chain ID, so enabling must
        // be refused after the network round trip; hence waitFor, not an immediate assert.
        type("https:// 开头的 BSC 节点", "https://testnet.custom.example");
        click("验证并启用");
        waitFor(() -> "节点 Chain ID 与所选网络不一致".equals(ShadowToast.getTextOfLatestToast()));
        type("https:// 开头的 BSC 节点", "https://node.custom.example");
        click("验证并启用");
        waitFor(() -> "自定义 BSC 节点已启用".equals(ShadowToast.getTextOfLatestToast()));
        // Only the accepted URL is saved under rpc-56.
        assertEquals("https://node.custom.example", activity.prefs.getString("rpc-56", ""));
    }
}

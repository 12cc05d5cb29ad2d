/*
 * Runs the wallet lifecycle through MainActivity: creating and verifying a backup, importing a
 * phrase and refusing bad input, revealing the phrase and wiping it, keeping a dialog open across
 * a balance refresh, and managing several wallets across restarts. Each test checks both what the
 * screen shows and the state behind it, such as the vault contents, secretBytes and the stored
 * wallet list. views gathers views in on-screen order so that tests can pick fields by position
 * rather than by hint. A restart is simulated by building a new MainActivity over the same stored
 * data.
 */
package io.bcwallet.local;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import device.BiometricAnswer;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import wallet2.KeyVault;

/** The wallet jobs, run through MainActivity as a user does. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = BiometricAnswer.class)
public class WalletJobsTest extends UiDriver {
    /** The views of a type on screen, in order (the import screen's word fields come before the pasted phrase's). */
    ArrayList<android.view.View> views(Class<?> type) {
        ArrayList<android.view.View> found = new ArrayList<>();
        // Children are inserted at the front in their own order, so the walk is pre-order in
        // document order: for a root with children A and B the stack becomes [A, B], and all of
        // A's subtree is visited before B.
        ArrayList<android.view.View> stack = new ArrayList<>(java.util.List.of(activity.getWindow().getDecorView()));
        while (!stack.isEmpty()) {
            android.view.View view = stack.remove(0);
            if (type.isInstance(view)) found.add(view);
            if (view instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) stack.add(i, ((android.view.ViewGroup) view).getChildAt(i));
        }
        return found;
    }

    @Test
    public void createBackUpVerifyAndKeepInTheVault() throws Exception {
        click("创建新钱包");
        find(CheckBox.class, "我已准备好纸笔，周围无人窥看").setChecked(true);
        click("生成恢复短语");
        waitFor(() -> "OFFLINE BACKUP".equals(activity.currentScreen));
        // The words are read from the activity's mnemonic bytes, then checked against what the
        // screen and the vault hold.
        String[] words = new String(activity.mnemonic, StandardCharsets.UTF_8).split(" ");
        assertEquals(12, words.length);
        find(TextView.class, "12. " + words[11]);
        click("我已抄写，开始核对");
        type("第 3 个单词", words[2]);
        type("第 7 个单词", words[6]);
        // The 12th field deliberately gets word 1, so the first check fails with the order toast
        // before the right word is typed.
        type("第 12 个单词", words[0]);
        find(CheckBox.class, "我理解：此备份丢失时，BC Wallet 无法帮我找回资产").setChecked(true);
        click("核对并安全保存");
        assertEquals("备份核对不一致，请检查单词顺序", ShadowToast.getTextOfLatestToast());
        type("第 12 个单词", words[11]);
        click("核对并安全保存");
        // Saving waits at the biometric prompt, and approving it stores the phrase in the vault.
        approve();
        assertEquals("WALLET", activity.currentScreen);
        String address = activity.currentAddress();
        find(TextView.class, address);
        // A separate KeyVault over the current wallet id reads what was stored: the address from
        // its JSON and the phrase after decrypting.
        KeyVault vault = new KeyVault(activity, activity.currentWallet.id);
        assertEquals(address, vault.readVaultJson().getString("address"));
        assertEquals(String.join(" ", words), new String(vault.decrypt(vault.createDecryptCipher()), StandardCharsets.UTF_8));
    }

    @Test
    public void importFromThePhraseAndRefuseBadWords() {
        // Swapping the last word makes the checksum fail.
        importPhrase(PHRASE.replace("about", "abandon"));
        assertEquals("助记词数量、单词或校验和不正确", ShadowToast.getTextOfLatestToast());
        // A field holding a digit is refused on its own before the phrase is checked as a whole.
        type("单词 1", "ab1");
        click("导入");
        assertEquals("第 1 格需填写一个英文单词", ShadowToast.getTextOfLatestToast());
        Spinner count = (Spinner) views(Spinner.class).get(0);
        // Index 4 selects 24 words; the EditText count is one more than the word fields because
        // the pasted-phrase field is also on screen.
        count.setSelection(4);
        idle();
        assertEquals(24, views(EditText.class).size() - 1);
        count.setSelection(0);
        idle();
        // Going back to 12 words keeps what was typed into field 1.
        assertEquals("ab1", ((EditText) views(EditText.class).get(0)).getText().toString());
        assertEquals(12, views(EditText.class).size() - 1);
        click("整段输入");
        // Thirteen words is not an allowed count.
        type("粘贴完整恢复短语，单词以空格分隔", PHRASE + " abandon");
        click("识别整段");
        assertEquals("请输入 12、15、18、21 或 24 个单词", ShadowToast.getTextOfLatestToast());
        // Upper case and outer spaces are accepted, and the phrase still yields ADDRESS.
        type("粘贴完整恢复短语，单词以空格分隔", "  " + PHRASE.toUpperCase() + " ");
        click("识别整段");
        click("导入");
        approve();
        assertEquals(ADDRESS, activity.currentAddress());
        find(TextView.class, ADDRESS);
    }

    @Test
    public void revealAfterAuthenticationWipeOnLeavingAndAutoLock() {
        importPhrase(PHRASE);
        approve();
        // Hiding balances masks them as **** and flips the button's label to 显示余额.
        click("隐藏余额");
        find(TextView.class, "显示余额");
        assertTrue(shows("****"));
        click("查看恢复短语");
        approve();
        find(TextView.class, "12. about");
        click("隐藏并返回");
        // Leaving the reveal screen clears the secret bytes.
        assertNull(activity.secretBytes);
        assertEquals("WALLET", activity.currentScreen);
        click("查看恢复短语");
        approve();
        // Left open for 66 seconds, the revealed phrase is wiped, a toast says so, and the app
        // locks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(66));
        assertNull(activity.secretBytes);
        assertEquals("敏感信息已自动隐藏", ShadowToast.getTextOfLatestToast());
        assertEquals("LOCKED", activity.currentScreen);
    }

    @Test
    public void aBalanceRefreshLeavesTheRenameDialogOpen() throws Exception {
        importPhrase(PHRASE);
        approve();
        waitFor(() -> shows("1.25"));
        TextView balance = find(TextView.class, "1.25");
        click("重命名钱包");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Forces a portfolio reload while the rename dialog is open.
        activity.loadPortfolio(true);
        waitFor(() -> !activity.portfolioLoading);
        // The balances behind the dialog are drawn anew.
        assertTrue(dialog.isShowing() && find(TextView.class, "1.25") != balance);
        ArrayList<EditText> inputs = new ArrayList<>();
        // The rename field is found inside the dialog's own window, not the activity's.
        collect(dialog.getWindow().getDecorView(), inputs);
        inputs.get(0).setText("热钱包");
        clickPositive();
        find(TextView.class, "热钱包");
    }

    @Test
    public void walletDirectorySwitchRenameWatchOnlySurviveARestart() {
        importPhrase(PHRASE);
        approve();
        click("钱包管理");
        // A watch-only wallet added by public address becomes current with the default name 观察钱包.
        type("0x 开头的公开地址", "0x000000000000000000000000000000000000dead");
        click("添加观察钱包");
        assertEquals("观察钱包", activity.currentWallet.name);
        click("重命名钱包");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ArrayList<EditText> inputs = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), inputs);
        inputs.get(0).setText("冷钱包");
        clickPositive();
        // The fresh activity reads only stored data, so the rename must have been persisted.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("冷钱包", activity.currentWallet.name);
        // Watch wallets are labelled with their name followed by 观察.
        find(TextView.class, "冷钱包 · 观察");
        click("钱包管理");
        // Switches back to the imported wallet, and the next restart must keep that choice.
        click("我的钱包");
        assertEquals(ADDRESS, activity.currentAddress());
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(ADDRESS, activity.currentAddress());
        // Two wallets: the imported one and the watch one.
        assertEquals(2, activity.walletStore.getWallets().size());
    }
}

/*
 * Checks the rules beneath the wallet screens directly, without UiDriver or chain: the wallet
 * directory's limits on duplicates, names and count, the key vault's strict file format, and what
 * the idle lock does when nothing is open. Each test builds its own MainActivity with only the
 * device replacements.
 */
package io.bcwallet.local;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.AtomicFile;
import app.wallet.WalletRepository;
import device.BiometricAnswer;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import wallet2.KeyVault;
import wallet2.WalletInfo;

/** The rules the wallet jobs rest on: the directory's limits, the vault's format, the idle lock's condition. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = BiometricAnswer.class)
public class WalletRulesTest {
    static final String ADDRESS = "0x9858EfFD232B4033E47d90003D41EC34EcaEda94";
    MainActivity activity;

    @Before
    public void setUp() {
        AppStart.deviceStandIns();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void directoryRefusesDuplicatesBadNamesAndATwentyFirstWallet() {
        WalletRepository store = activity.walletStore;
        WalletInfo watch = store.addWatchWallet("观察", ADDRESS);
        // Address comparison ignores case: adding the lower-case form returns the existing watch
        // wallet's id instead of creating a second entry.
        assertEquals(watch.id, store.addWatchWallet("另一个名字", ADDRESS.toLowerCase()).id);
        // A local wallet with the same address as a watch wallet is allowed; a second local one is
        // refused.
        store.addWallet(new WalletInfo(WalletRepository.newRandomId(), "本地", ADDRESS, 1, 1));
        assertEquals("这个钱包已经添加，请直接切换", assertThrows(IllegalStateException.class,
                () -> store.addWallet(new WalletInfo(WalletRepository.newRandomId(), "又一个", ADDRESS, 1, 2))).getMessage());
        assertEquals("钱包名称仅支持文字、数字和简单分隔符，最多 24 字符",
                assertThrows(IllegalArgumentException.class, () -> store.renameWallet(watch.id, "名字<script>")).getMessage());
        // Watch and local make two, and i from 2 to 19 adds 18 more to reach 20, so the next add
        // is refused.
        for (int i = 2; i < 20; i++) store.addWatchWallet("观察 " + i, String.format("0x%040x", i));
        assertEquals("最多管理 20 个钱包", assertThrows(IllegalStateException.class,
                () -> store.addWatchWallet("多余", String.format("0x%040x", 99))).getMessage());
    }

    @Test
    public void vaultWithAFieldMoreIsRefused() throws Exception {
        KeyVault vault = new KeyVault(activity, "wallet-0001");
        AtomicFile file = vault.walletFile;
        FileOutputStream out = file.startWrite();
        // A vault body with every expected field plus one unknown field is written over the stored
        // file.
        out.write(("{\"version\":1,\"address\":\"" + ADDRESS + "\",\"iv\":\"AAAAAAAAAAAAAAAA\",\"ciphertext\":\"AAAAAAAAAAAAAAAAAAAAAA==\",\"extra\":1}")
                .getBytes(StandardCharsets.UTF_8));
        file.finishWrite(out);
        // The extra field alone is enough for refusal with the version message, so the file must
        // match the format exactly.
        assertEquals("不支持此密钥库版本", assertThrows(IllegalStateException.class, vault::readVaultJson).getMessage());
    }

    @Test
    public void idleLockLeavesAScreenWithNothingRevealed() {
        // With no wallet and nothing revealed, 66 seconds of idle time leaves the welcome screen
        // in place.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(66));
        assertEquals("WELCOME", activity.currentScreen);
    }
}

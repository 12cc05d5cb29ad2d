/*
 * Drives the receive, address book, paste, scan, profile and about screens through MainActivity,
 * each test starting from an imported and approved wallet. Results are read from the view tree,
 * the clipboard, the intents the activity starts, alert dialogs, toasts and the send form's
 * inputs. For scanning, a QR image is written to a file that FileCamera serves; the
 * ScannerActivity that MainActivity starts is built from the captured intent, and its result is
 * handed back by hand.
 */
package io.bcwallet.local;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import java.util.ArrayList;
import org.json.JSONArray;
import org.json.JSONObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import device.BiometricAnswer;
import device.FileCamera;
import io.bcwallet.local.scan.ScannerActivity;
import java.awt.image.BufferedImage;
import java.io.File;
import javax.imageio.ImageIO;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Through MainActivity: receive, the address book, paste and scan a recipient, the other screens. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {BiometricAnswer.class, FileCamera.class, FileCamera.Display.class})
public class ScreenJobsTest extends UiDriver {
    // Mixed-case address; tests often enter it lowercased and expect this exact form back, so the
    // app must rewrite addresses into this casing.
    static final String TO = "0x66f9664f97F2b50F62D13eA064982f936dE76657";

    @Override
    public void setUp() throws Exception {
        // UiDriver's setup must run first; every test here then starts on the wallet screen.
        super.setUp();
        importPhrase(PHRASE);
        approve();
    }

    ClipboardManager clipboard() {
        return activity.getSystemService(ClipboardManager.class);
    }

    @Test
    public void receiveShowsSharesAndCopiesTheAddress() throws Exception {
        click("接收");
        assertEquals("核对网络和地址", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        assertTrue(shows(ADDRESS));
        click("分享地址");
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(ADDRESS));
        click("复制地址");
        assertEquals(ADDRESS, clipboard().getPrimaryClip().getItemAt(0).getText().toString());
        // The QR image is found by its content description, and its pixels are decoded with ZXing
        // to read back the exact URI it encodes.
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, "收款二维码", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        Bitmap qr = ((BitmapDrawable) ((ImageView) found.get(0)).getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        // The QR must carry the address together with chain 56, not the bare address.
        assertEquals("ethereum:" + ADDRESS + "@56", new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText());
        // A link asks first, then opens in a browser, or says that none is found.
        click("在区块浏览器查看");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Uri.parse("https://bscscan.com/address/" + ADDRESS), view.getData());
        assertTrue(view.hasCategory(Intent.CATEGORY_BROWSABLE));
        // From here Robolectric only resolves activities that are registered, so the browser
        // intent finds none and the not-found toast must show.
        shadowOf(activity.getApplication()).checkActivities(true);
        click("在区块浏览器查看");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("未找到可用的浏览器", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void addAContactThenPickItIntoTheSendForm() throws Exception {
        click("发送");
        click("地址簿");
        // Picking from an empty book only shows a toast, and back returns from the send form.
        assertEquals("地址簿为空", ShadowToast.getTextOfLatestToast());
        activity.onBackPressed();
        click("我的");
        click("地址簿");
        click("添加联系人");
        type("地址", TO.toLowerCase());
        // The angle brackets break the name rule, so nothing is saved and no confirm dialog opens.
        type("名称", "Alice<>");
        click("保存");
        assertEquals("名称仅支持文字、数字和简单分隔符，最多 24 字符", ShadowToast.getTextOfLatestToast());
        type("名称", "Alice B");
        click("保存");
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确认联系人：Alice B", shadowOf(confirm).getTitle());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The contact was saved from a lowercase address but is listed in TO's casing; clicking it
        // copies that form.
        click(TO);
        assertEquals(TO, clipboard().getPrimaryClip().getItemAt(0).getText().toString());
        activity.onBackPressed();
        click("发送");
        click("地址簿");
        // Item 0 is the only contact, and picking it fills the recipient field.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals(TO, activity.recipientInput.getText().toString());
    }

    @Test
    public void theAddressBookHoldsAtMost50() throws Exception {
        JSONArray full = new JSONArray();
        // Fills the book to 50 entries straight through prefs; a 51st confirmed contact must be
        // refused and the stored list left at 50.
        for (int i = 0; i < 50; i++) full.put(new JSONObject().put("name", "c" + i).put("address", TO));
        activity.prefs.edit().putString("contacts", full.toString()).apply();
        click("我的");
        click("地址簿");
        click("添加联系人");
        type("地址", TO);
        type("名称", "Bob");
        click("保存");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("地址簿最多 50 个联系人", ShadowToast.getTextOfLatestToast());
        assertEquals(50, new JSONArray(activity.prefs.getString("contacts", "")).length());
    }

    @Test
    public void pasteTheReceiveTextOrRefuseJunk() {
        click("发送");
        // The receive share text has the address on its own middle line; paste must pick it out
        // and return it in TO's casing.
        clipboard().setPrimaryClip(ClipData.newPlainText("x", "BC Wallet · BSC 主网 (Chain ID 56)\n" + TO.toLowerCase() + "\n仅为公开收款地址"));
        click("粘贴地址");
        assertEquals(TO, activity.recipientInput.getText().toString());
        // Junk leaves the field as it was and puts the same message on the field as in the toast.
        clipboard().setPrimaryClip(ClipData.newPlainText("x", "not an address"));
        click("粘贴地址");
        assertEquals(TO, activity.recipientInput.getText().toString());
        assertEquals(ShadowToast.getTextOfLatestToast(), activity.recipientInput.getError().toString());
        // The wallet's own address is a valid address but is refused as a recipient.
        clipboard().setPrimaryClip(ClipData.newPlainText("x", ADDRESS));
        click("粘贴地址");
        assertEquals("收款地址不能是当前钱包自己", activity.recipientInput.getError().toString());
    }

    @Test
    public void scanARecipientIntoTheSendFormKeepingTheAmount() throws Exception {
        // Black where the matrix has a module, white elsewhere, written to the PNG that FileCamera
        // serves as the camera frame.
        BitMatrix matrix = new QRCodeWriter().encode("ethereum:" + TO + "@56", BarcodeFormat.QR_CODE, 240, 240);
        BufferedImage image = new BufferedImage(240, 240, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 240; y++) for (int x = 0; x < 240; x++) image.setRGB(x, y, matrix.get(x, y) ? 0 : 0xffffff);
        FileCamera.image = File.createTempFile("frame", ".png");
        ImageIO.write(image, "png", FileCamera.image);
        // Granted before scanning, so the scanner can open the camera instead of asking.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        click("发送");
        type("数量", "0.25");
        click("扫码");
        org.robolectric.shadows.ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(42, started.requestCode);
        // Built from the captured intent; once idle it has decoded the frame and set RESULT_OK.
        ScannerActivity scanner = Robolectric.buildActivity(ScannerActivity.class, started.intent).setup().get();
        idle();
        assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());
        // The result is passed back by hand, and the amount typed before scanning must survive.
        shadowOf(activity).receiveResult(started.intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        assertEquals("SEND", activity.currentScreen);
        assertEquals(TO, activity.recipientInput.getText().toString());
        assertEquals("0.25", activity.amountInput.getText().toString());
    }

    @Test
    public void aRefusedCameraSaysSoAndBackKeepsTheForm() {
        click("发送");
        type("收款地址", TO);
        type("数量", "0.5");
        click("扫码");
        org.robolectric.shadows.ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        ScannerActivity scanner = Robolectric.buildActivity(ScannerActivity.class, started.intent).setup().get();
        org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = shadowOf(scanner).getLastRequestedPermission();
        // Answers the scanner's permission request with a denial.
        scanner.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {PackageManager.PERMISSION_DENIED});
        idle();
        assertEquals(false, scanner.cameraEnabled.getValue());
        assertEquals("未开启相机。仍可返回手动输入或粘贴地址", scanner.hintText.getValue());
        // Finishing without a result must leave the recipient and amount as they were typed.
        scanner.finish();
        shadowOf(activity).receiveResult(started.intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        assertEquals(TO, activity.recipientInput.getText().toString());
        assertEquals("0.5", activity.amountInput.getText().toString());
    }

    @Test
    public void profileScreensTabsAndAboutOnlineOrOffline() throws Exception {
        click("我的");
        assertEquals("我的", activity.currentTab);
        click("关于");
        assertTrue(shows("在线"));
        click("返回我的");
        click("复制钱包地址");
        assertEquals(ADDRESS, clipboard().getPrimaryClip().getItemAt(0).getText().toString());
        // Pairs each profile entry with the screen it opens; back from each must return to WALLET.
        String[][] screens = {{"安全", "SECURITY"}, {"设置", "SETTINGS"}, {"钱包管理", "WALLETS"}, {"地址簿", "CONTACTS"}};
        for (String[] screen : screens) {
            click("我的");
            click(screen[0]);
            assertEquals(screen[1], activity.currentScreen);
            waitFor(() -> !activity.busy);
            activity.onBackPressed();
            assertEquals("WALLET", activity.currentScreen);
        }
        click("行情");
        assertEquals("行情", activity.currentTab);
        waitFor(() -> !activity.busy);
        click("资产");
        assertEquals("WALLET", activity.currentScreen);
        // With no active network, the about screen must read offline instead of online.
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        click("我的");
        click("关于");
        assertTrue(shows("离线"));
    }
}

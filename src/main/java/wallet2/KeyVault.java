/*
 * Keeps a wallet seed encrypted under an AES-GCM key held in AndroidKeyStore, with the IV,
 * ciphertext and address stored as JSON under the no-backup directory. The constructor pairs a key
 * alias with a file name derived from the wallet id. createEncryptCipher makes a fresh key and
 * returns an encrypting cipher. createDecryptCipher rebuilds a cipher from the stored IV, and
 * decrypt then checks the seed against the stored address. Every file read passes through
 * readVaultJson's size and shape checks, and checked exceptions in the decrypt path are rethrown
 * undeclared.
 */
package wallet2;

import org.web3j.crypto.Keys;

import android.app.KeyguardManager;
import android.content.Context;
import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyInfo;
import android.security.keystore.KeyProperties;
import android.util.AtomicFile;
import android.util.Base64;

import io.bcwallet.local.MainActivity;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.ProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.security.spec.InvalidKeySpecException;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.GCMParameterSpec;

import org.json.JSONException;
import org.json.JSONObject;

import wallet.WalletUtil;

/**
 * 使用系统 Keystore（TEE/StrongBox）中的密钥加密保存钱包密钥。
 */
public final class KeyVault {
    // 未指定钱包编号时使用的 v1 别名。
    private static final String KEY_ALIAS = "bc-wallet.local.v1";
    private static final int VERSION = 1;
    private static final int KEY_SIZE_BITS = 256;
    /**
     * GCM nonce length in bytes, checked against the stored IV on every read; the tag is fixed at
     * 128 bits when decrypting.
     */
    private static final int IV_LENGTH = 12;
    private static final int MAX_VAULT_BYTES = 4096;
    private static final int MAX_CIPHER_BYTES = 1024;

    public final Context context;
    public final String keyAlias;
    public final AtomicFile walletFile;

    /**
     * A null id selects the v1 alias and file; otherwise the id must be 8 to 48 lowercase letters,
     * digits or hyphens, e.g. ab12cd34 gives alias bc-wallet.local.v2.ab12cd34 and file
     * wallet-v2-ab12cd34.enc, and the pattern keeps path separators out of the name.
     */
    public KeyVault(MainActivity activity, String walletId) {
        this.context = activity.getApplicationContext();
        if (walletId == null) {
            this.keyAlias = KEY_ALIAS;
            this.walletFile = new AtomicFile(new File(activity.getNoBackupFilesDir(), "wallet-v1.enc"));
        } else if (walletId.matches("[a-z0-9-]{8,48}")) {
            this.keyAlias = "bc-wallet.local.v2." + walletId;
            this.walletFile = new AtomicFile(new File(activity.getNoBackupFilesDir(), "wallet-v2-" + walletId + ".enc"));
        } else {
            throw new IllegalArgumentException("钱包编号无效");
        }
    }

    /** 生成新的 Keystore 密钥并返回加密用的 Cipher；本机已有钱包时拒绝覆盖。 */
    public final Cipher createEncryptCipher() throws IOException, InvalidAlgorithmParameterException,
            InvalidKeyException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException,
            UnrecoverableKeyException, CertificateException, NoSuchPaddingException {
        // The file check comes before any key is touched, so this method never deletes or replaces
        // the key of an existing wallet.
        if (hasWallet()) {
            throw new IllegalStateException("本机已有钱包，不允许覆盖");
        }
        KeyguardManager keyguard = context.getSystemService(KeyguardManager.class);
        // The key generated below requires user authentication, which Android only allows once a
        // lock screen credential is set.
        if (!keyguard.isDeviceSecure()) {
            throw new IllegalStateException("请先在 Android 设置中开启手机锁屏密码或 PIN");
        }

        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        keyStore.load(null);
        // 系统里已有同名密钥时先删除。
        if (keyStore.containsAlias(keyAlias)) {
            keyStore.deleteEntry(keyAlias);
        }
        try {
            // StrongBox is tried first; StrongBoxUnavailableException extends ProviderException,
            // so devices without StrongBox reach the fallback.
            generateKey(true);
        } catch (ProviderException e) {
            // 无法使用 StrongBox 时改用普通 Keystore 密钥。
            generateKey(false);
        }

        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        // No IV is passed because the key requires randomized encryption, so the cipher generates
        // the IV and the caller must read it with getIV and store it beside the ciphertext.
        cipher.init(Cipher.ENCRYPT_MODE, loadSecretKey());
        return cipher;
    }

    /**
     * Reads and validates the file, decodes the stored IV and returns an AES-GCM cipher with a
     * 128-bit tag for decrypt; any failure, checked or not, is rethrown unchanged.
     */
    public final Cipher createDecryptCipher() {
        try {
            JSONObject vault = readVaultJson();
            byte[] iv = Base64.decode(vault.getString("iv"), Base64.NO_WRAP);
            if (iv.length != IV_LENGTH) {
                throw new IllegalStateException("密钥库 IV 无效");
            }
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, loadSecretKey(), new GCMParameterSpec(128, iv));
            return cipher;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public final boolean hasWallet() {
        return walletFile.getBaseFile().exists();
    }

    /** 解密钱包种子并由其推导地址，确认与密钥库中记录的地址一致。 */
    public final byte[] decrypt(Cipher cipher) {
        // Expects the cipher from createDecryptCipher once the user has authenticated it; the file
        // is read again here, and the returned seed belongs to the caller to wipe.
        try {
            JSONObject vault = readVaultJson();
            String address = WalletUtil.normalizeAddress(vault.getString("address"));
            byte[] ciphertext = Base64.decode(vault.getString("ciphertext"), Base64.NO_WRAP);
            byte[] seed = null;
            try {
                // The AAD must be added before doFinal and must match the text used when
                // encrypting, so a file whose address field was changed fails the GCM tag check.
                cipher.updateAAD(("BCWallet:1:" + address).getBytes(StandardCharsets.UTF_8));
                seed = cipher.doFinal(ciphertext);
                // The comparison is exact, so it only passes when normalizeAddress yields the same
                // text that toChecksumAddress produces for the derived key.
                if (!Keys.toChecksumAddress(Keys.getAddress(WalletUtil.deriveKeyFromMnemonic(seed).getEcKeyPair().getPublicKey())).equals(address)) {
                    throw new IllegalStateException("密钥库账户校验失败");
                }
                return seed;
            } catch (Exception e) {
                // seed stays null when doFinal itself failed, so only a seed that decrypted but
                // was rejected needs wiping.
                if (seed != null) {
                    Arrays.fill(seed, (byte) 0);
                }
                throw e;
            } finally {
                Arrays.fill(ciphertext, (byte) 0);
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public final void generateKey(boolean strongBox) throws InvalidAlgorithmParameterException,
            NoSuchAlgorithmException, NoSuchProviderException {
        KeyGenerator generator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
        // A timeout of 0 means each cipher operation needs its own user authentication, so ciphers
        // from this key cannot run until the caller authorizes them; setUnlockedDeviceRequired
        // also blocks use while the device is locked.
        KeyGenParameterSpec spec = new KeyGenParameterSpec.Builder(
                keyAlias,
                KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                .setKeySize(KEY_SIZE_BITS)
                .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                .setRandomizedEncryptionRequired(true)
                // 每次使用密钥都需经过生物识别或锁屏凭据认证。
                .setUserAuthenticationRequired(true)
                .setUserAuthenticationParameters(0,
                        KeyProperties.AUTH_BIOMETRIC_STRONG | KeyProperties.AUTH_DEVICE_CREDENTIAL)
                .setUnlockedDeviceRequired(true)
                .setIsStrongBoxBacked(strongBox)
                .build();
        generator.init(spec);
        generator.generateKey();
    }

    public final SecretKey loadSecretKey() throws IOException, KeyStoreException, NoSuchAlgorithmException,
            UnrecoverableKeyException, CertificateException {
        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        keyStore.load(null);
        SecretKey key = (SecretKey) keyStore.getKey(keyAlias, null);
        // getKey returns null when no entry exists under the alias, which can happen while the
        // wallet file still exists.
        if (key == null) {
            throw new IllegalStateException("系统密钥不存在。需要在另一台设备用离线备份恢复，不能通过服务器找回");
        }
        return key;
    }

    /** 返回解锁密钥所在安全级别的说明文字。 */
    public final String describeKeySecurity() throws IOException, KeyStoreException, NoSuchAlgorithmException,
            NoSuchProviderException, UnrecoverableKeyException, CertificateException, InvalidKeySpecException {
        SecretKey key = loadSecretKey();
        // A SecretKeyFactory from the AndroidKeyStore provider turns the key handle into KeyInfo,
        // which reports where the key material is held.
        SecretKeyFactory factory = SecretKeyFactory.getInstance(key.getAlgorithm(), "AndroidKeyStore");
        KeyInfo info = (KeyInfo) factory.getKeySpec(loadSecretKey(), KeyInfo.class);
        // From Android 12 the security level is read directly; older versions only report whether
        // the key sits in secure hardware, and any other level falls through to the last message.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (info.getSecurityLevel() == KeyProperties.SECURITY_LEVEL_STRONGBOX) {
                return "StrongBox 硬件保护解锁密钥";
            }
            if (info.getSecurityLevel() == KeyProperties.SECURITY_LEVEL_TRUSTED_ENVIRONMENT) {
                return "TEE 硬件保护解锁密钥";
            }
        } else if (info.isInsideSecureHardware()) {
            return "硬件 Keystore 保护解锁密钥";
        }
        return "系统 Keystore · 未检测到硬件保护";
    }

    /**
     * Accepts 1 to 4096 bytes holding a JSON object with exactly the four keys version (equal to
     * 1), address, a 12-byte iv and ciphertext of 16 to 1024 bytes. A missing key or bad Base64
     * throws, decoded copies and raw bytes are wiped, and the returned object still holds the
     * Base64 text.
     */
    public final JSONObject readVaultJson() throws IOException, JSONException {
        byte[] data = walletFile.readFully();
        try {
            if (data.length == 0 || data.length > MAX_VAULT_BYTES) {
                throw new IllegalStateException("密钥库格式无效");
            }
            JSONObject root = new JSONObject(new String(data, StandardCharsets.UTF_8));
            if (root.getInt("version") != VERSION || root.length() != 4) {
                throw new IllegalStateException("不支持此密钥库版本");
            }
            // The result is discarded; decrypt normalizes the address again before using it
            // as AAD.
            WalletUtil.normalizeAddress(root.getString("address"));
            byte[] iv = Base64.decode(root.getString("iv"), Base64.NO_WRAP);
            byte[] ciphertext = Base64.decode(root.getString("ciphertext"), Base64.NO_WRAP);
            try {
                // Sixteen bytes is the 128-bit GCM tag alone, so anything shorter cannot be a
                // valid ciphertext.
                if (iv.length != IV_LENGTH || ciphertext.length < 16
                        || ciphertext.length > MAX_CIPHER_BYTES) {
                    throw new IllegalStateException("密钥库数据长度无效");
                }
            } finally {
                Arrays.fill(iv, (byte) 0);
                Arrays.fill(ciphertext, (byte) 0);
            }
            return root;
        } finally {
            Arrays.fill(data, (byte) 0);
        }
    }

    // 原样抛出受检异常，不在签名中声明。
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // At call sites T is inferred as RuntimeException, so checked exceptions pass the
        // compiler; the method never returns, and its return type only lets callers write throw
        // sneakyThrow(t).
        throw (T) thrown;
    }
}

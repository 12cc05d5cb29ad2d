/*
 * Receives the outcome of a biometric prompt and, on success, hands the authenticated Cipher to a
 * CipherOperation. Both callbacks drop results whose request id no longer equals the activity's
 * authSession, so a prompt made stale by a later session bump does nothing. Only live results
 * clear the authenticating flag and the cancellation handle.
 */
package app.wallet.ui;

import android.hardware.biometrics.BiometricPrompt;

import io.bcwallet.local.MainActivity;

import javax.crypto.Cipher;

public final class BiometricAuthCallback extends BiometricPrompt.AuthenticationCallback {
    public final MainActivity activity;

    public final int requestId;

    public final Cipher cipher;

    public final CipherOperation callback;

    public BiometricAuthCallback(MainActivity activity, int requestId, Cipher cipher, CipherOperation callback) {
        this.activity = activity;
        this.requestId = requestId;
        this.cipher = cipher;
        this.callback = callback;
    }

    @Override
    public final void onAuthenticationError(int errorCode, CharSequence errorText) {
        MainActivity main = this.activity;
        int session = main.authSession;
        // Ignore results from an outdated prompt
        if(this.requestId != session) {
            return;
        }
        main.authenticating = false;
        main.authCancellation = null;
        main.showMessage("验证取消或未通过，未签名");
    }

    @Override
    public final void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
        MainActivity main = this.activity;
        int session = main.authSession;
        String message = "授权失败";
        // Success is also ignored while the activity is locked, which leaves the auth state
        // untouched.
        if(this.requestId == session && main.unlocked) {
            main.authenticating = false;
            main.authCancellation = null;

            try {
                // Reference comparison: the cipher returned by the prompt must be the very
                // instance this callback was created with.
                if(result.getCryptoObject() != null && result.getCryptoObject().getCipher() == this.cipher) {
                    this.callback.processCipher(this.cipher);
                    return;
                }

                // Thrown inside the try so a mismatch takes the same message path as exceptions
                // from processCipher.
                throw new IllegalStateException("授权对象不匹配");
            } catch(Exception e) {
                if(e.getMessage() != null) {
                    message = e.getMessage();
                }
                main.showMessage(message);
            }
        }
    }
}

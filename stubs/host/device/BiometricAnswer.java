/*
 * Records each authenticate call instead of showing the system prompt, so unlike the real
 * BiometricPrompt nothing reaches the callback until approve or refuse posts an answer to the
 * prompt's executor.
 */
package device;

import android.hardware.biometrics.BiometricPrompt;
import android.os.CancellationSignal;

import java.util.concurrent.Executor;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the biometric prompt's answer: a Robolectric shadow of BiometricPrompt that keeps the
 * open prompt (its CryptoObject and callback) and lets the test or start side answer it as the user
 * would: approve() returns the same CryptoObject, refuse() reports an error. Put in place by @Config.
 */
@Implements(BiometricPrompt.class)
public class BiometricAnswer {
    private static BiometricPrompt.CryptoObject crypto;
    private static Executor executor;
    private static BiometricPrompt.AuthenticationCallback callback;

    @Implementation
    protected void authenticate(BiometricPrompt.CryptoObject cryptoObject, CancellationSignal cancel, Executor executor,
            BiometricPrompt.AuthenticationCallback callback) {
        BiometricAnswer.crypto = cryptoObject;
        BiometricAnswer.executor = executor;
        BiometricAnswer.callback = callback;
        cancel.setOnCancelListener(() -> BiometricAnswer.callback = null);
    }

    /** True while a prompt waits for an answer. */
    public static boolean waiting() {
        return callback != null;
    }

    public static void approve() {
        BiometricPrompt.AuthenticationCallback answer = take();
        executor.execute(() -> answer.onAuthenticationSucceeded(new BiometricPrompt.AuthenticationResult(crypto, 2)));
    }

    public static void refuse() {
        BiometricPrompt.AuthenticationCallback answer = take();
        executor.execute(() -> answer.onAuthenticationError(BiometricPrompt.BIOMETRIC_ERROR_USER_CANCELED, "cancelled"));
    }

    private static BiometricPrompt.AuthenticationCallback take() {
        BiometricPrompt.AuthenticationCallback answer = callback;
        if (answer == null) throw new IllegalStateException("no prompt open");
        callback = null;
        return answer;
    }
}

/*
 * Callback that does its work with a supplied Cipher and may fail with I/O, padding, block-size or
 * JSON errors.
 */
package app.wallet.ui;

import java.io.IOException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;

import org.json.JSONException;

public interface CipherOperation {
    void processCipher(Cipher cipher) throws IOException, BadPaddingException, IllegalBlockSizeException, JSONException;
}

package app.wallet.ui;

import java.io.IOException;

import org.json.JSONException;

/**
 * A call that returns a result or fails with its error (I/O, JSON or a failed check).
 */
public interface RemoteCall {
    Object run() throws Exception;
}

package app.wallet.ui;

import java.io.IOException;

import org.json.JSONException;

/**
 * A call that returns a result or fails with an I/O or JSON error.
 */
public interface RemoteCall {
    Object run() throws IOException, JSONException;
}

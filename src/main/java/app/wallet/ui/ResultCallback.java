/*
 * Receives a background result after UiTask posts it back; thrown exceptions become a shown
 * message.
 */
package app.wallet.ui;

import org.json.JSONException;

/** 后台工作完成后，在主线程继续处理结果。 */
public interface ResultCallback {
    void accept(Object result) throws JSONException;
}

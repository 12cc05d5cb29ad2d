/*
 * Marks a JSON record as having failed its latest refresh and stamps the failure time.
 */
package wallet;

import org.json.JSONException;
import org.json.JSONObject;

public final class QueryFailureUpdater implements JsonUpdater {

    public final long failedAt;

    public QueryFailureUpdater(final long failedAt) {
        this.failedAt = failedAt;
    }

    @Override
    public final void applyTo(JSONObject json) throws JSONException {
        // Adds to the record without touching other keys. ReceiptUpdater later removes queryError
        // but leaves queryFailedAt.
        json.put("queryError", "刷新不可用，保留上次观察");
        json.put("queryFailedAt", this.failedAt);
    }
}

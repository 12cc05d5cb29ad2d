/*
 * Loads transaction history for one account off the main thread and posts the outcome back through
 * mainActivity.mainHandler as a HistorySaveTask. It picks between a primary and a legacy
 * HistoryLoader and can merge the result with a cached history through NumberClamp.merge. On any
 * failure it passes a null history with a status message chosen from the error text. The request
 * id, the cached history, the account and the extra value reach HistorySaveTask unchanged, so the
 * main thread can match the result to its request.
 */
package app.wallet.ui;

import io.bcwallet.local.MainActivity;

import org.json.JSONObject;

import p.NumberClamp;

import kotlin.text.StringsKt;

public final class HistorySyncTask implements Runnable {
    public final MainActivity activity;
    public final String primarySource;
    public final String account;
    public final String legacySource;
    public final boolean mergeWithCached;
    public final JSONObject cached;
    public final int requestId;
    public final String extra;

    public HistorySyncTask(MainActivity activity, String primarySource, String account, String legacySource, boolean mergeWithCached, JSONObject cached, int requestId, String extra) {
        this.activity = activity;
        this.primarySource = primarySource;
        this.account = account;
        this.legacySource = legacySource;
        this.mergeWithCached = mergeWithCached;
        this.cached = cached;
        this.requestId = requestId;
        this.extra = extra;
    }

    public final void run() {
        MainActivity mainActivity = this.activity;
        String primary = this.primarySource;
        String accountKey = this.account;
        String legacy = this.legacySource;
        boolean merge = this.mergeWithCached;
        JSONObject cachedHistory = this.cached;
        int id = this.requestId;
        String extraValue = this.extra;
        JSONObject history = null;
        String statusMessage;
        sync: {
            Throwable failure;
            try {
                // The primary loader is used only when its source is not blank.
                HistoryLoader primaryLoader = null;
                // The scan steps by code point with Character.charCount, so surrogate pairs are
                // read whole. An empty source, or one such as "  ", leaves hasPrimary false.
                int length = primary.length();
                int index = 0;
                boolean hasPrimary = false;
                while (true) {
                    if (index < length) {
                        int codePointAt = primary.codePointAt(index);
                        if (Character.isWhitespace(codePointAt)) {
                            index += Character.charCount(codePointAt);
                        } else {
                            hasPrimary = true;
                            break;
                        }
                    } else {
                        break;
                    }
                }
                if (hasPrimary) {
                    primaryLoader = new HistoryLoader(mainActivity, accountKey, primary, 0);
                }
                // The legacy loader is always built, tagged 1 against the primary's 0, because it
                // serves as both the fallback and the merge path.
                HistoryLoader legacyLoader = new HistoryLoader(mainActivity, accountKey, legacy, 1);
                // The primary is tried only when it is present and merging is off. If it throws,
                // the legacy result is used and marked legacyFallback=true. If the legacy fetch
                // also throws, the exception reaches the outer catch.
                if (primaryLoader != null && !merge) {
                    try {
                        history = primaryLoader.fetchHistory();
                    } catch (Exception primaryFailure) {
                        history = legacyLoader.fetchHistory().put("legacyFallback", true);
                    }
                } else {
                    history = legacyLoader.fetchHistory();
                }
                // When merging is on, the fresh history is always combined with the cache.
                // Otherwise a result flagged degraded is merged only when the cache has a rows
                // array, and it keeps the fresh fetchedAt value.
                if (merge) {
                    history = NumberClamp.merge(cachedHistory, history);
                } else if (history.optBoolean("degraded") && cachedHistory.optJSONArray("rows") != null) {
                    history = NumberClamp.merge(cachedHistory, history).put("fetchedAt", history.optLong("fetchedAt"));
                }
                // An empty message goes with a successful history; the labelled break then skips
                // the error-text selection below.
                statusMessage = "";
                break sync;
            } catch (Exception error) {
                failure = error;
                history = null;
            }
            // On failure no history is posted, so the cached copy is kept and gets the notice.
            // Only the message text decides between the 429, 503 and generic notices.
            String errorMessage = failure.getMessage();
            // The match is case-sensitive (ignoreCase is false), and the 429 check runs before the
            // 503 check. A null message falls through to the generic notice.
            if (errorMessage != null && StringsKt.contains(errorMessage, "HTTP 429", false)) {
                statusMessage = "同步较频繁，请稍后重试；已保留旧记录";
            } else {
                String errorDetails = failure.getMessage();
                if (errorDetails != null && StringsKt.contains(errorDetails, "HTTP 503", false)) {
                    statusMessage = "历史服务暂不可用；已保留旧记录";
                } else {
                    statusMessage = "历史同步未完成，请稍后重试；已保留旧记录";
                }
            }
        }
        // The post happens on both the success and the failure path, so the UI always gets a reply
        // for this request id.
        mainActivity.mainHandler.post(new HistorySaveTask(mainActivity, id, history, cachedHistory, accountKey, statusMessage, extraValue));
    }
}

/*
 * Applies the outcome of one history request, if it is still the latest one. It stores either the
 * cached object or a fresh copy of the result in the history preferences under cacheKey, stamped
 * with attemptAt. Afterwards it redraws whichever history screen is showing, but only for the
 * active address.
 */
package app.wallet.ui;

import io.bcwallet.local.MainActivity;

import org.json.JSONObject;

public final class HistorySaveTask implements Runnable {
    public final MainActivity activity;

    public final int requestId; public final JSONObject cached, result;
    public final String address, syncError, cacheKey;

    public HistorySaveTask(MainActivity activity, int requestId, JSONObject cached, JSONObject result, String address, String syncError, String cacheKey) {
        this.activity = activity; this.requestId = requestId; this.cached = cached; this.result = result;
        this.address = address; this.syncError = syncError; this.cacheKey = cacheKey;
    }

    @Override public void run() {
        // Only a result whose id still equals historyRequestId goes on; any other is dropped
        // without touching historyLoading.
        if (requestId != activity.historyRequestId) return;
        activity.historyLoading = false; if (!activity.screenActive || !activity.walletReady()) return;
        try {
            // With no cached object, the result is copied through its JSON text before address and
            // syncError are added, so the caller's result is left unchanged.
            JSONObject base = cached == null ? new JSONObject(result.toString()).put("address", address).put("syncError", syncError) : cached;
            base.put("attemptAt", System.currentTimeMillis());
            // commit writes synchronously and returns false on failure; in that case a message is
            // shown and no screen is redrawn.
            if (!activity.historyPrefs.edit().putString(cacheKey, base.toString()).commit()) { activity.showMessage("历史缓存保存失败；原记录未清空"); return; }
            // Only the three screens that show history are redrawn, and the two asset screens also
            // need a selected asset.
            if (address.equalsIgnoreCase(activity.activeAddress()))
                if (activity.currentScreen.equals("LOCAL ACTIVITY")) activity.showLocalActivity(false);
                else if (activity.currentScreen.equals("ASSET DETAIL") && activity.selectedAsset != null) activity.showAssetDetail(activity.selectedAsset);
                else if (activity.currentScreen.equals("ASSET ACTIVITY") && activity.selectedAsset != null) activity.showAssetActivity(activity.selectedAsset);
        } catch (Exception exception) { activity.showMessage("历史缓存保存失败；原记录未清空"); }
    }
}

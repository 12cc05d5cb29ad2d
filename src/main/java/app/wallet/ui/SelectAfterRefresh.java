/*
 * Reopens a token's detail page after a refresh only under three conditions: the activity is
 * active, no click has moved actionGeneration past requestId, and the current page is still that
 * token's key. Otherwise it does nothing.
 */
package app.wallet.ui;

import io.bcwallet.local.MainActivity;

import wallet.Token;

public final class SelectAfterRefresh implements Runnable {
    public final MainActivity activity;
    public final int requestId;
    public final String tokenKey;
    public final Token token;
    public final boolean forceRefresh;

    public SelectAfterRefresh(MainActivity activity, int requestId, String tokenKey, Token token, boolean forceRefresh) {
        this.activity = activity;
        this.requestId = requestId;
        this.tokenKey = tokenKey;
        this.token = token;
        this.forceRefresh = forceRefresh;
    }

    @Override
    public final void run() {
        MainActivity activity = this.activity;
        if (activity.active && activity.actionGeneration == requestId && activity.currentPage.equals(tokenKey)) {
            activity.showTokenDetail(token, false, forceRefresh);
        }
    }
}

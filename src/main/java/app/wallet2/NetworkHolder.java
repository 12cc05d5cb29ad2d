/*
 * Wraps an ApiClient in a final field for passing it around.
 */
package app.wallet2;

import exchange.ApiClient;

public final class NetworkHolder{
    public final ApiClient network;
    
    public NetworkHolder(ApiClient c){
        network = c;
    }
}

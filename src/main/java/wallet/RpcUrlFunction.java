/*
 * Maps an Endpoint to its url; Network uses it to build endpointUrls.
 */
package wallet;

import java.util.function.Function;

public final class RpcUrlFunction implements Function {
    @Override
    public final Object apply(final Object obj) {
        return ((Endpoint) obj).url;
    }
}

/*
 * Lists each supported network with its named RPC endpoints and builds a matching list of their
 * URLs through RpcUrlFunction. fromChainId maps a chain id to a network, or throws for an
 * unsupported id.
 */
package wallet;

import java.util.List;

/** Only BNB Smart Chain is supported. */
public enum Network {
    BSC(
            new Endpoint("Aurora 节点", "https://rpc.aurora.example/rpc/bsc"),
            new Endpoint("BNB Chain 官方", "https://bsc-dataseed.bnbchain.org"),
            new Endpoint("BNB Chain 公共节点", "https://bsc-dataseed-public.bnbchain.org"),
            new Endpoint("NarioX", "https://bsc-dataseed.nariox.org"),
            new Endpoint("Defibit", "https://bsc-dataseed.defibit.io"),
            new Endpoint("Ninicoin", "https://bsc-dataseed.ninicoin.io"),
            new Endpoint("NodeReal", "https://bsc.nodereal.io")
    );

    public final List endpoints;

    /**
     * Built by mapping endpoints in order, so index i in both lists refers to the same node.
     */
    public final List endpointUrls;

    Network(Endpoint... endpoints) {
        this.endpoints = List.of(endpoints);
        this.endpointUrls = this.endpoints.stream().map(new RpcUrlFunction()).toList();
    }

    /**
     * Returns the first constant when chainId is 56 and throws IllegalArgumentException for any
     * other id. BSC is the only constant, so it is always the result.
     */
    public static Network fromChainId(long chainId) {
        // Every supported network uses chain id 56.
        for (Network n : values()) if (chainId == 56L) return n;
        throw new IllegalArgumentException("不支持的网络");
    }
}

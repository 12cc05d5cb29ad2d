/*
 * Holds cached balances and chain metadata for one owner on one network, and converts them to and
 * from JSON. The String/BigInteger constructor checks the chain id, normalizes the owner address,
 * validates the block, gas price, time and amounts, and stores a read-only copy of the balance
 * map. fromJson parses decimal strings into BigIntegers and then calls that same constructor, so
 * loaded data gets the same checks as new data. toJson writes the same keys back, and assetKey
 * supplies the balance-map keys.
 */
package wallet;

import java.io.Serializable;
import java.math.BigInteger;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/** Persisted balances for one network. */
public final class BalanceSnapshot {

    public final long chainId;
    /**
     * These Object and Serializable fields hold Strings, BigIntegers and a Map when the checked
     * constructor builds the snapshot, and byte arrays when the other constructor does. toJson
     * casts them to the first set of types, so it throws ClassCastException on a snapshot built
     * from byte arrays.
     */
    public final Object owner;
    public final Serializable endpoint;

    public final Serializable blockNumber;
    public final Serializable gasPrice;
    public final Object balances;
    public final long time;

    /**
     * Stores the given values as they are and runs no validation.
     */
    public BalanceSnapshot(
            Object owner,
            long chainId,
            long time,
            byte[] endpoint,
            byte[] blockNumber,
            byte[] gasPrice,
            byte[] balances
    ) {
        this.owner = owner;
        this.chainId = chainId;
        this.time = time;
        this.endpoint = endpoint;
        this.blockNumber = blockNumber;
        this.gasPrice = gasPrice;
        this.balances = balances;
    }

    public BalanceSnapshot(
            long chainId,
            String owner,
            String endpoint,
            BigInteger block,
            BigInteger gasPrice,
            long time,
            HashMap<String, BigInteger> balances
    ) {
        // Called only for its check: it throws IllegalArgumentException unless chainId is 56.
        Network.fromChainId(chainId);
        this.chainId = chainId;
        this.owner = WalletUtil.normalizeAddress(owner);
        this.endpoint = endpoint;
        // time must be positive, block must be non-negative, and gasPrice must be null or
        // non-negative. block must not be null, because signum is called on it.
        if (time <= 0 || block.signum() < 0 || (gasPrice != null && gasPrice.signum() < 0))
            throw new IllegalArgumentException("缓存元数据无效");
        this.blockNumber = block;
        this.gasPrice = gasPrice;
        this.time = time;
        // The caller's map is copied into the parameter variable before it is wrapped, so later
        // changes to the caller's map do not show through the unmodifiable view. The loop below
        // checks this copy.
        balances = new HashMap<>(balances);
        this.balances = Collections.unmodifiableMap(balances);
        // Null amounts are accepted. A non-null amount must lie in 0 to 2^256 − 1. For example,
        // 2^256 has bitLength 257 and is rejected.
        for (BigInteger amount : balances.values())
            if (amount != null && (amount.signum() < 0 || amount.bitLength() > 256))
                throw new IllegalArgumentException("缓存余额无效");
    }

    public static String assetKey(Token token) {
        // Gives the native coin the fixed key "native"; every other token uses its contract
        // address in lowercase, so the key does not depend on letter case.
        return token.isNative() ? "native" : token.contractAddress.toLowerCase(Locale.ROOT);
    }

    public JSONObject toJson() throws JSONException {
        JSONObject encoded = new JSONObject();
        // Amounts are written as decimal strings so that values beyond the range of a long survive
        // JSON. Null amounts become JSON null.
        for (Map.Entry<String, BigInteger> entry : ((Map<String, BigInteger>) this.balances).entrySet())
            encoded.put(entry.getKey(), entry.getValue() == null ? JSONObject.NULL : ((Object) entry.getValue()).toString());
        return new JSONObject()
                .put("chain", this.chainId)
                .put("owner", (String) this.owner)
                .put("endpoint", (String) this.endpoint)
                .put("block", ((BigInteger) this.blockNumber).toString())
                .put("gasPrice", this.gasPrice == null ? JSONObject.NULL : ((BigInteger) this.gasPrice).toString())
                .put("time", this.time)
                .put("balances", encoded);
    }

    public static BalanceSnapshot fromJson(JSONObject json) throws JSONException {
        JSONObject balances = json.getJSONObject("balances");
        // More than 24 asset entries are rejected before any entry is parsed.
        if (balances.length() > 24) throw new IllegalArgumentException("缓存资产过多");
        HashMap<String, BigInteger> parsed = new HashMap<>();
        for (Iterator<String> keys = balances.keys(); keys.hasNext(); ) {
            String key = keys.next();
            // A string that is not numeric makes the BigInteger constructor throw
            // NumberFormatException.
            parsed.put(key, balances.isNull(key) ? null : new BigInteger(balances.getString(key)));
        }
        // Goes through the validating constructor, so parsed data gets the same chain, address,
        // range and balance checks.
        return new BalanceSnapshot(
                json.getLong("chain"),
                json.getString("owner"),
                json.getString("endpoint"),
                new BigInteger(json.getString("block")),
                json.isNull("gasPrice") ? null : new BigInteger(json.getString("gasPrice")),
                json.getLong("time"),
                parsed
        );
    }
}

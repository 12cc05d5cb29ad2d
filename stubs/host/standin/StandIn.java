/*
 * Answers every outside service the app calls (the BSC JSON-RPC nodes, Etherscan v2, the history
 * service, Binance market data and GoPlus) from one HTTPS server on port 443 of a random loopback
 * address. All answers come from maps the constructor fills from standin.json. start() must run
 * first: it loads the key store, binds the port, writes the hosts file, and then hands every
 * request to handle, which picks a service by Host header and path. A signed transaction goes
 * through send, which runs execute with apply set and mines the transaction into its own block, so
 * later balance, receipt and history answers reflect it. handle and the public methods are
 * synchronized on the instance, so requests never interleave.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.web3j.crypto.Hash;
import org.web3j.crypto.RawTransaction;
import org.web3j.crypto.SignedRawTransaction;
import org.web3j.crypto.TransactionDecoder;
import org.web3j.utils.Numeric;

import wallet.Endpoint;
import wallet.Network;

/**
 * Stand-in (host side, stubs/host) for the app's outside services: ONE small local HTTPS server that
 * answers the BSC JSON-RPC nodes, Etherscan v2, the history service, Binance market data and GoPlus
 * token security from the state it keeps, which starts from standin.json beside this file (accounts,
 * BNB and token balances, token contracts, allowances, pools, nonces, gas price, blocks, past
 * transfers, hourly prices, risk flags, one failing node). Signed transactions it receives are checked
 * (signature, chain 56, nonce, funds), applied in a new block and kept with their receipts.
 * The app's URLs stay as written: the JVM reads the hosts file named by -Djdk.net.hosts.file, which
 * start() writes with this run's own loopback address, and trusts the certificate in
 * -Djavax.net.ssl.trustStore (both set in pom.xml; the build makes the key store with keytool).
 */
public final class StandIn {
    static final String DATA = "stubs/host/standin/standin.json";
    static final String ETHERSCAN = "api.etherscan.io", HISTORY = "rpc.service.example",
            BINANCE = "data-api.binance.vision", GOPLUS = "api.gopluslabs.io";
    static final BigInteger ONE_WORD = BigInteger.ONE;

    /** A transaction of the chain: from the data file, or mined from a raw transaction. */
    static final class Tx {
        String hash, from, to, token, tokenTo;
        BigInteger value = BigInteger.ZERO, units, gasPrice = BigInteger.ZERO;
        long block, time, gasUsed = 21000;
        boolean ok = true;
    }

    /** A call that fails as the EVM would revert it. */
    static final class Revert extends Exception {
        Revert(String message) {
            super(message);
        }
    }

    private final HttpsServer server;
    public final String address;
    private final Map<String, Long> nodes = new HashMap<>();
    private final Set<String> failing = new HashSet<>(), apiKeys = new HashSet<>();
    private final Map<String, BigInteger> bnb = new HashMap<>(), reserves = new HashMap<>();
    private final Map<String, Long> nonces = new HashMap<>();
    private final Map<String, JSONObject> tokens = new HashMap<>();
    private final Map<String, BigInteger> tokenBalances = new HashMap<>(), allowances = new HashMap<>();
    private final Map<String, Integer> poolFees = new HashMap<>();
    private final List<Tx> txs = new ArrayList<>();
    private final JSONObject prices, risk;
    private final String router, routerCode;
    private BigInteger gasPrice;
    private long block, blockTime;
    private final int historyPage;

    private StandIn(JSONObject data, HttpsServer server, String address) throws JSONException {
        this.server = server;
        this.address = address;
        for (Object endpoint : Network.BSC.endpoints) nodes.put(URI.create(((Endpoint) endpoint).url).getHost(), 56L);
        JSONObject other = data.getJSONObject("otherNodes");
        for (Iterator<String> it = other.keys(); it.hasNext(); ) {
            String host = it.next();
            nodes.put(host, other.getLong(host));
        }
        for (Object host : list(data.getJSONArray("failingNodes"))) failing.add((String) host);
        for (Object key : list(data.getJSONArray("etherscanKeys"))) apiKeys.add((String) key);
        historyPage = data.getInt("historyPageSize");
        block = data.getLong("block");
        blockTime = data.getLong("blockTime");
        gasPrice = new BigInteger(data.getString("gasPrice"));
        JSONObject accounts = data.getJSONObject("accounts");
        for (Iterator<String> it = accounts.keys(); it.hasNext(); ) {
            String account = it.next();
            bnb.put(account, new BigInteger(accounts.getJSONObject(account).getString("bnb")));
            nonces.put(account, accounts.getJSONObject(account).getLong("nonce"));
        }
        JSONArray tokenList = data.getJSONArray("tokens");
        for (int i = 0; i < tokenList.length(); i++) {
            JSONObject token = tokenList.getJSONObject(i);
            String contract = token.getString("address");
            tokens.put(contract, token);
            JSONObject balances = token.getJSONObject("balances");
            for (Iterator<String> it = balances.keys(); it.hasNext(); ) {
                String owner = it.next();
                tokenBalances.put(contract + owner, new BigInteger(balances.getString(owner)));
            }
            JSONObject approved = token.optJSONObject("allowances");
            for (Iterator<String> it = approved == null ? List.<String>of().iterator() : approved.keys(); it.hasNext(); ) {
                String owner = it.next();
                JSONObject spenders = approved.getJSONObject(owner);
                for (Iterator<String> s = spenders.keys(); s.hasNext(); ) {
                    String spender = s.next();
                    allowances.put(contract + owner + spender, new BigInteger(spenders.getString(spender)));
                }
            }
        }
        JSONObject routerData = data.getJSONObject("router");
        router = routerData.getString("address");
        routerCode = routerData.getString("code");
        JSONArray pools = routerData.getJSONArray("pools");
        for (int i = 0; i < pools.length(); i++) {
            JSONObject pool = pools.getJSONObject(i);
            String a = pool.getString("a"), b = pool.getString("b");
            reserves.put(a + b, new BigInteger(pool.getString("reserveA")));
            reserves.put(b + a, new BigInteger(pool.getString("reserveB")));
            poolFees.put(a + b, pool.getInt("feeBps"));
            poolFees.put(b + a, pool.getInt("feeBps"));
        }
        JSONArray history = data.getJSONArray("history");
        for (int i = 0; i < history.length(); i++) {
            JSONObject entry = history.getJSONObject(i);
            Tx tx = new Tx();
            tx.from = entry.getString("from");
            tx.to = entry.getString("to");
            tx.value = new BigInteger(entry.optString("value", "0"));
            tx.token = entry.optString("token", null);
            tx.tokenTo = entry.optString("tokenTo", null);
            tx.units = tx.token == null ? null : new BigInteger(entry.getString("units"));
            tx.block = entry.getLong("block");
            tx.time = blockTime - 3 * (block - tx.block);
            tx.gasPrice = gasPrice;
            tx.hash = Numeric.toHexString(Hash.sha3(entry.toString().getBytes(StandardCharsets.UTF_8)));
            txs.add(tx);
        }
        prices = data.getJSONObject("prices");
        risk = data.getJSONObject("risk");
    }

    /**
     * Starts the stand-in from its data file on this run's loopback address (port 443), and writes
     * the hosts file so that every service host name the app uses resolves to it.
     */
    public static StandIn start() throws Exception {
        JSONObject data = new JSONObject(Files.readString(Path.of(DATA)));
        String hostsFile = System.getProperty("jdk.net.hosts.file"), store = System.getProperty("javax.net.ssl.trustStore");
        if (hostsFile == null || store == null)
            throw new IllegalStateException("run with -Djdk.net.hosts.file and -Djavax.net.ssl.trustStore (pom.xml)");
        char[] password = System.getProperty("javax.net.ssl.trustStorePassword", "").toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(store)) {
            keys.load(in, password);
        }
        KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        factory.init(keys, password);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(factory.getKeyManagers(), null, null);
        // One loopback address per JVM (kept in a system property, which every class loader shares):
        // other test runs on this machine bind their own, and the JVM's lookup cache stays right.
        Random random = new Random();
        for (int attempt = 0; ; attempt++) {
            String address = System.getProperty("standin.address");
            if (address == null) {
                address = "127." + (2 + random.nextInt(250)) + "." + random.nextInt(256) + "." + (1 + random.nextInt(254));
                System.setProperty("standin.address", address);
            }
            HttpsServer server;
            try {
                server = HttpsServer.create(new InetSocketAddress(address, 443), 0);
            } catch (BindException e) {
                if (attempt > 8) throw e;
                System.clearProperty("standin.address");
                continue;
            }
            server.setHttpsConfigurator(new HttpsConfigurator(tls));
            StandIn standIn = new StandIn(data, server, address);
            StringBuilder hosts = new StringBuilder("127.0.0.1 localhost\n");
            for (String host : standIn.nodes.keySet()) hosts.append(address).append(' ').append(host).append('\n');
            for (String host : List.of(ETHERSCAN, HISTORY, BINANCE, GOPLUS)) hosts.append(address).append(' ').append(host).append('\n');
            Files.writeString(Path.of(hostsFile), hosts);
            server.createContext("/", standIn::handle);
            server.start();
            return standIn;
        }
    }

    public void stop() {
        server.stop(0);
    }

    /** The BNB balance (token null) or token balance of owner, in the smallest units. */
    public synchronized BigInteger balanceOf(String token, String owner) {
        owner = owner.toLowerCase(Locale.ROOT);
        return token == null ? bnb.getOrDefault(owner, BigInteger.ZERO)
                : tokenBalances.getOrDefault(token.toLowerCase(Locale.ROOT) + owner, BigInteger.ZERO);
    }

    public synchronized long blockNumber() {
        return block;
    }

    /** A new hourly close for a market symbol: the tickers and candles move on by one hour. */
    public synchronized void close(String symbol, String price) throws JSONException {
        prices.getJSONArray(symbol).put(new BigDecimal(price));
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String host = exchange.getRequestHeaders().getFirst("Host").replaceFirst(":\\d+$", "").toLowerCase(Locale.ROOT);
        URI uri = exchange.getRequestURI();
        Map<String, String> query = new LinkedHashMap<>();
        if (uri.getRawQuery() != null) for (String pair : uri.getRawQuery().split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        int status = 200;
        String reply;
        try {
            if (failing.contains(host)) {
                status = 503;
                reply = "{\"error\":\"node unavailable\"}";
            } else if (nodes.containsKey(host) && "POST".equals(exchange.getRequestMethod())) {
                // Only a single request object is parsed. A JSON-RPC batch (an array body), which
                // BSC nodes accept, fails to parse here and gets HTTP 400.
                reply = jsonRpc(nodes.get(host), new JSONObject(body)).toString();
            } else if (host.equals(ETHERSCAN) && uri.getPath().equals("/v2/api")) {
                reply = etherscan(query).toString();
            } else if (host.equals(HISTORY) && uri.getPath().equals("/v1/history") && "POST".equals(exchange.getRequestMethod())) {
                reply = history(new JSONObject(body)).toString();
            } else if (host.equals(BINANCE) && uri.getPath().equals("/api/v3/ticker/24hr")) {
                reply = tickers(new JSONArray(query.getOrDefault("symbols", "[]"))).toString();
            } else if (host.equals(BINANCE) && uri.getPath().equals("/api/v3/klines")) {
                reply = klines(query.getOrDefault("symbol", ""), query.getOrDefault("interval", ""), Integer.parseInt(query.getOrDefault("limit", "500"))).toString();
            } else if (host.equals(GOPLUS) && uri.getPath().equals("/api/v1/token_security/56")) {
                JSONObject result = new JSONObject();
                for (String contract : query.getOrDefault("contract_addresses", "").toLowerCase(Locale.ROOT).split(","))
                    if (risk.has(contract)) result.put(contract, risk.getJSONObject(contract));
                reply = new JSONObject().put("code", 1).put("message", "OK").put("result", result).toString();
            } else {
                status = 404;
                reply = "{\"error\":\"not found\"}";
            }
        } catch (JSONException | IllegalArgumentException e) {
            status = 400;
            reply = JSONObject.quote("bad request: " + e.getMessage());
        }
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    // ---- the BSC JSON-RPC node ----

    private JSONObject jsonRpc(long chainId, JSONObject request) throws JSONException {
        JSONObject reply = new JSONObject().put("jsonrpc", "2.0").put("id", request.opt("id"));
        JSONArray p = request.optJSONArray("params");
        if (p == null) p = new JSONArray();
        try {
            return reply.put("result", call(chainId, request.getString("method"), p));
        } catch (Revert | RuntimeException e) {
            return reply.put("error", new JSONObject().put("code", e instanceof Revert ? 3 : -32000).put("message", e.getMessage()));
        }
    }

    private Object call(long chainId, String method, JSONArray p) throws JSONException, Revert {
        switch (method) {
            case "eth_chainId": return quantity(BigInteger.valueOf(chainId));
            case "eth_blockNumber": return quantity(BigInteger.valueOf(block));
            case "eth_gasPrice": return quantity(gasPrice);
            // eth_getBalance and eth_getTransactionCount ignore the block tag in params and always
            // answer from the head state, whereas a node answers for the block named.
            case "eth_getBalance": return quantity(bnb.getOrDefault(account(p.getString(0)), BigInteger.ZERO));
            case "eth_getTransactionCount": return quantity(BigInteger.valueOf(nonces.getOrDefault(account(p.getString(0)), 0L)));
            case "eth_getCode": return code(account(p.getString(0)));
            case "eth_call": {
                JSONObject c = p.getJSONObject(0);
                String tag = p.optString(1, "latest");
                // A numeric tag is only checked against the head, and the call still runs on the
                // latest state. A node would execute it against the state of that past block.
                if (tag.startsWith("0x") && new BigInteger(tag.substring(2), 16).longValue() > block) throw new IllegalArgumentException("header not found");
                return execute(c.has("from") ? account(c.getString("from")) : null, account(c.getString("to")), amount(c.optString("value", "0x0")), c.optString("data", "0x"), false);
            }
            case "eth_estimateGas": {
                JSONObject c = p.getJSONObject(0);
                String from = account(c.getString("from")), to = account(c.getString("to"));
                BigInteger value = amount(c.optString("value", "0x0"));
                execute(from, to, value, c.optString("data", "0x"), false);
                long gas = gasFor(to, c.optString("data", "0x"));
                BigInteger price = amount(c.optString("gasPrice", "0x0"));
                if (c.has("gas") && gas > amount(c.getString("gas")).longValue()) throw new IllegalArgumentException("gas required exceeds allowance (" + gas + ")");
                if (value.add(price.multiply(BigInteger.valueOf(gas))).compareTo(bnb.getOrDefault(from, BigInteger.ZERO)) > 0)
                    throw new IllegalArgumentException("insufficient funds for gas * price + value");
                return quantity(BigInteger.valueOf(gas));
            }
            case "eth_sendRawTransaction": return send(p.getString(0));
            case "eth_getTransactionReceipt": {
                // Every receipt has an empty logs array and index 0x0, so a token transfer carries
                // no Transfer event, unlike a real BEP20 receipt.
                for (Tx tx : txs)
                    if (tx.hash.equalsIgnoreCase(p.getString(0)))
                        return new JSONObject().put("transactionHash", tx.hash).put("blockNumber", quantity(BigInteger.valueOf(tx.block)))
                                .put("blockHash", blockHash(tx.block)).put("transactionIndex", "0x0").put("from", tx.from).put("to", tx.to)
                                .put("gasUsed", quantity(BigInteger.valueOf(tx.gasUsed))).put("status", tx.ok ? "0x1" : "0x0").put("logs", new JSONArray());
                return JSONObject.NULL;
            }
            default: throw new IllegalArgumentException("the method " + method + " does not exist/is not available");
        }
    }

    /** Checks a signed transaction, applies it in a new block with its receipt; answers its hash. */
    private String send(String rawHex) throws Revert {
        RawTransaction raw = TransactionDecoder.decode(rawHex);
        if (!(raw instanceof SignedRawTransaction signed)) throw new IllegalArgumentException("transaction is not signed");
        String from;
        try {
            from = signed.getFrom().toLowerCase(Locale.ROOT);
        } catch (Exception e) {
            throw new IllegalArgumentException("invalid sender: " + e.getMessage());
        }
        Long chain = signed.getChainId();
        if (chain == null || chain != 56L) throw new IllegalArgumentException("invalid chain id for signer");
        String hash = Numeric.toHexString(Hash.sha3(Numeric.hexStringToByteArray(rawHex)));
        for (Tx tx : txs) if (tx.hash.equals(hash)) throw new IllegalArgumentException("already known");
        long nonce = nonces.getOrDefault(from, 0L);
        // A node keeps a transaction with a future nonce queued until the gap is filled. This stub
        // rejects it outright as "nonce too high".
        if (raw.getNonce().longValue() != nonce) throw new IllegalArgumentException(raw.getNonce().longValue() < nonce ? "nonce too low" : "nonce too high");
        if (raw.getGasPrice().compareTo(gasPrice) < 0) throw new IllegalArgumentException("transaction underpriced");
        if (raw.getGasLimit().compareTo(BigInteger.valueOf(21000)) < 0) throw new IllegalArgumentException("intrinsic gas too low");
        if (raw.getValue().add(raw.getGasLimit().multiply(raw.getGasPrice())).compareTo(bnb.getOrDefault(from, BigInteger.ZERO)) > 0)
            throw new IllegalArgumentException("insufficient funds for gas * price + value");
        Tx tx = new Tx();
        tx.hash = hash;
        tx.from = from;
        tx.to = account(raw.getTo());
        tx.value = raw.getValue();
        tx.gasPrice = raw.getGasPrice();
        tx.gasUsed = Math.min(gasFor(tx.to, raw.getData()), raw.getGasLimit().longValue());
        try {
            if (gasFor(tx.to, raw.getData()) > raw.getGasLimit().longValue()) throw new Revert("out of gas");
            execute(from, tx.to, tx.value, raw.getData(), true);
            String data = Numeric.cleanHexPrefix(raw.getData() == null ? "" : raw.getData());
            if (tokens.containsKey(tx.to) && data.startsWith("a9059cbb")) {
                tx.token = tx.to;
                tx.tokenTo = "0x" + data.substring(32, 72);
                tx.units = new BigInteger(data.substring(72, 136), 16);
            }
        } catch (Revert e) {
            tx.ok = false;
        }
        bnb.put(from, bnb.getOrDefault(from, BigInteger.ZERO).subtract(tx.gasPrice.multiply(BigInteger.valueOf(tx.gasUsed))));
        nonces.put(from, nonce + 1);
        // The transaction is mined at once, alone in a new block, so its receipt exists as soon as
        // the hash is returned. On a node it first waits in the pool.
        block++;
        blockTime = Math.max(blockTime + 3, System.currentTimeMillis() / 1000);
        tx.block = block;
        tx.time = blockTime;
        txs.add(tx);
        return hash;
    }

    /** Runs call data against the state (applying its effects when apply); answers the return data. */
    private String execute(String from, String to, BigInteger value, String data, boolean apply) throws Revert {
        data = Numeric.cleanHexPrefix(data == null ? "" : data).toLowerCase(Locale.ROOT);
        if (value.signum() > 0 && (from == null || bnb.getOrDefault(from, BigInteger.ZERO).compareTo(value) < 0))
            throw new Revert("insufficient balance for transfer");
        String result = "0x";
        if (tokens.containsKey(to)) {
            JSONObject token = tokens.get(to);
            String selector = data.length() >= 8 ? data.substring(0, 8) : data;
            if (value.signum() > 0) throw new Revert("execution reverted");
            switch (selector) {
                case "70a08231": result = word(tokenBalances.getOrDefault(to + wordAddress(data, 0), BigInteger.ZERO)); break;
                case "dd62ed3e": result = word(allowances.getOrDefault(to + wordAddress(data, 0) + wordAddress(data, 1), BigInteger.ZERO)); break;
                case "313ce567": result = word(BigInteger.valueOf(token.optInt("decimals"))); break;
                case "95d89b41": {
                    byte[] symbol = token.optString("symbol").getBytes(StandardCharsets.UTF_8);
                    // An older token answers its symbol as one bytes32 word instead of an ABI string.
                    if (token.optBoolean("symbolBytes32")) result = Numeric.toHexString(java.util.Arrays.copyOf(symbol, 32));
                    else result = word(BigInteger.valueOf(32)) + Numeric.cleanHexPrefix(word(BigInteger.valueOf(symbol.length)))
                            + Numeric.toHexStringNoPrefix(java.util.Arrays.copyOf(symbol, 32));
                    break;
                }
                case "a9059cbb": {
                    String recipient = wordAddress(data, 0);
                    BigInteger units = wordValue(data, 1), held = tokenBalances.getOrDefault(to + from, BigInteger.ZERO);
                    if (from == null || held.compareTo(units) < 0) throw new Revert("execution reverted: BEP20: transfer amount exceeds balance");
                    if (apply) {
                        tokenBalances.put(to + from, held.subtract(units));
                        tokenBalances.put(to + recipient, tokenBalances.getOrDefault(to + recipient, BigInteger.ZERO).add(units));
                    }
                    result = word(ONE_WORD);
                    break;
                }
                case "095ea7b3": {
                    if (from == null) throw new Revert("execution reverted: BEP20: approve from the zero address");
                    if (apply) allowances.put(to + from + wordAddress(data, 0), wordValue(data, 1));
                    result = word(ONE_WORD);
                    break;
                }
                default: throw new Revert("execution reverted");
            }
        } else if (to.equals(router)) {
            if (!data.startsWith("d06ca61f")) throw new Revert("execution reverted");
            BigInteger amount = wordValue(data, 0);
            int offset = wordValue(data, 1).intValue() / 32, hops = wordValue(data, offset).intValue();
            StringBuilder out = new StringBuilder(word(BigInteger.valueOf(32))).append(Numeric.cleanHexPrefix(word(BigInteger.valueOf(hops))));
            for (int i = 0; i < hops; i++) {
                if (i > 0) {
                    String in = wordAddress(data, offset + i), next = wordAddress(data, offset + i + 1);
                    if (!reserves.containsKey(in + next)) throw new Revert("execution reverted: PancakeLibrary: INSUFFICIENT_LIQUIDITY");
                    // Constant product with the pool's fee on the input.
                    BigInteger withFee = amount.multiply(BigInteger.valueOf(10000 - poolFees.get(in + next)));
                    amount = withFee.multiply(reserves.get(next + in)).divide(reserves.get(in + next).multiply(BigInteger.valueOf(10000)).add(withFee));
                }
                out.append(Numeric.cleanHexPrefix(word(amount)));
            }
            result = out.toString();
        }
        if (apply && value.signum() > 0) {
            bnb.put(from, bnb.get(from).subtract(value));
            bnb.put(to, bnb.getOrDefault(to, BigInteger.ZERO).add(value));
        }
        return result;
    }

    private long gasFor(String to, String data) {
        String selector = Numeric.cleanHexPrefix(data == null ? "" : data);
        if (!tokens.containsKey(to) && !to.equals(router)) return 21000;
        // Gas is a fixed figure per kind of call rather than metered as the EVM does, so estimates
        // and gasUsed never depend on storage or data size.
        return selector.startsWith("a9059cbb") ? 51000 : selector.startsWith("095ea7b3") ? 46000 : 30000;
    }

    private String code(String account) {
        return tokens.containsKey(account) ? tokens.get(account).optString("code") : account.equals(router) ? routerCode : "0x";
    }

    // ---- Etherscan v2, the history service, Binance ----

    private JSONObject etherscan(Map<String, String> q) throws JSONException {
        if (!apiKeys.contains(q.get("apikey"))) return new JSONObject().put("status", "0").put("message", "NOTOK").put("result", "Invalid API Key");
        if (!"56".equals(q.get("chainid")) || !"account".equals(q.get("module")))
            return new JSONObject().put("status", "0").put("message", "NOTOK").put("result", "Error! Missing Or invalid Module name");
        String owner = account(q.get("address"));
        // Any action other than tokentx gets the txlist answer. The sort, startblock and endblock
        // parameters are never read, and the rows lack fields Etherscan returns, such as nonce,
        // input and confirmations.
        boolean tokenTx = "tokentx".equals(q.get("action"));
        JSONArray rows = new JSONArray();
        for (Tx tx : newestFirst()) {
            if (tokenTx ? tx.token == null || !tx.ok || !(owner.equals(tx.from) || owner.equals(tx.tokenTo)) : !(owner.equals(tx.from) || owner.equals(tx.to))) continue;
            JSONObject row = new JSONObject().put("blockNumber", String.valueOf(tx.block)).put("timeStamp", String.valueOf(tx.time))
                    .put("hash", tx.hash).put("from", tx.from).put("gasPrice", tx.gasPrice.toString()).put("gasUsed", String.valueOf(tx.gasUsed));
            if (tokenTx) {
                JSONObject token = tokens.get(tx.token);
                row.put("to", tx.tokenTo).put("value", tx.units.toString()).put("contractAddress", tx.token).put("tokenSymbol", token.optString("symbol"))
                        .put("tokenDecimal", String.valueOf(token.optInt("decimals"))).put("logIndex", "0");
            } else {
                row.put("to", tx.to).put("value", tx.value.toString()).put("isError", tx.ok ? "0" : "1").put("contractAddress", "");
            }
            rows.put(row);
        }
        int offset = Integer.parseInt(q.getOrDefault("offset", "10000")), page = Integer.parseInt(q.getOrDefault("page", "1"));
        JSONArray paged = new JSONArray();
        for (int i = (page - 1) * offset; i < Math.min(rows.length(), page * offset); i++) paged.put(rows.get(i));
        return paged.length() == 0 ? new JSONObject().put("status", "0").put("message", "No transactions found").put("result", paged)
                : new JSONObject().put("status", "1").put("message", "OK").put("result", paged);
    }

    /** Pages of historyPageSize rows (native and token transfers), newest first; the cursor is "o" + offset. */
    private JSONObject history(JSONObject request) throws JSONException {
        String owner = account(request.getString("address")), cursor = request.optString("cursor", "o0");
        if (!cursor.matches("o[0-9]{1,9}")) throw new IllegalArgumentException("cursor");
        List<JSONObject> rows = new ArrayList<>();
        for (Tx tx : newestFirst()) {
            JSONObject base = new JSONObject().put("hash", tx.hash).put("status", tx.ok ? "SUCCESS" : "FAILED").put("time", tx.time * 1000)
                    .put("block", String.valueOf(tx.block)).put("from", tx.from);
            if ((tx.token == null || tx.value.signum() > 0) && (owner.equals(tx.from) || owner.equals(tx.to)))
                rows.add(new JSONObject(base.toString()).put("to", tx.to).put("kind", "NATIVE").put("rawUnits", tx.value.toString())
                        .put("decimals", 18).put("symbol", "BNB").put("logIndex", "native"));
            if (tx.token != null && tx.ok && (owner.equals(tx.from) || owner.equals(tx.tokenTo))) {
                JSONObject token = tokens.get(tx.token);
                rows.add(new JSONObject(base.toString()).put("to", tx.tokenTo).put("kind", "TOKEN").put("contract", tx.token)
                        .put("rawUnits", tx.units.toString()).put("decimals", token.optInt("decimals")).put("symbol", token.optString("symbol")).put("logIndex", "0"));
            }
        }
        int start = Integer.parseInt(cursor.substring(1)), end = Math.min(rows.size(), start + historyPage);
        JSONArray page = new JSONArray();
        for (int i = start; i < end; i++) page.put(rows.get(i));
        return new JSONObject().put("schema", 1).put("chainId", 56).put("address", request.getString("address"))
                .put("nextCursor", end < rows.size() ? "o" + end : "").put("rows", page).put("degraded", false).put("discarded", 0);
    }

    private JSONArray tickers(JSONArray symbols) throws JSONException {
        JSONArray out = new JSONArray();
        long now = System.currentTimeMillis();
        for (Object symbol : list(symbols)) {
            JSONArray series = prices.optJSONArray((String) symbol);
            // Binance answers a request naming an unknown symbol with an error. This stub drops
            // that symbol and answers the rest. Fields such as volume and openPrice are absent
            // from its rows.
            if (series == null) continue;
            int n = series.length();
            BigDecimal last = price(series, n - 1), first = price(series, Math.max(0, n - 24)), high = last, low = last;
            for (int i = Math.max(0, n - 24); i < n; i++) {
                high = high.max(price(series, i));
                low = low.min(price(series, i));
            }
            out.put(new JSONObject().put("symbol", symbol).put("lastPrice", last.toPlainString()).put("highPrice", high.toPlainString())
                    .put("lowPrice", low.toPlainString()).put("priceChangePercent", last.subtract(first).multiply(BigDecimal.valueOf(100)).divide(first, 3, RoundingMode.HALF_UP).toPlainString())
                    .put("openTime", now - 86_400_000L).put("closeTime", now));
        }
        return out;
    }

    /** Hourly candles from the price series: the newest one opens at the start of this hour. */
    private JSONArray klines(String symbol, String interval, int limit) throws JSONException {
        JSONArray series = prices.optJSONArray(symbol);
        if (series == null || !interval.equals("1h")) throw new IllegalArgumentException("Invalid symbol or interval.");
        // Only the 1h interval exists, and limit is not capped at Binance's 1000. Each row has
        // seven fields with a volume of "0", where Binance sends twelve.
        int n = series.length(), count = Math.min(limit, n);
        long hour = System.currentTimeMillis() / 3_600_000L * 3_600_000L;
        JSONArray out = new JSONArray();
        for (int i = n - count; i < n; i++) {
            BigDecimal close = price(series, i), open = price(series, Math.max(0, i - 1));
            long openTime = hour - (n - 1 - i) * 3_600_000L;
            out.put(new JSONArray().put(openTime).put(open.toPlainString()).put(open.max(close).toPlainString()).put(open.min(close).toPlainString())
                    .put(close.toPlainString()).put("0").put(openTime + 3_599_999L));
        }
        return out;
    }

    // ---- helpers ----

    private List<Tx> newestFirst() {
        List<Tx> sorted = new ArrayList<>(txs);
        sorted.sort((a, b) -> Long.compare(b.block, a.block));
        return sorted;
    }

    private static BigDecimal price(JSONArray series, int i) throws JSONException {
        return new BigDecimal(series.get(i).toString());
    }

    private static List<Object> list(JSONArray array) throws JSONException {
        List<Object> items = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) items.add(array.get(i));
        return items;
    }

    private static String account(String address) {
        if (address == null || !address.matches("0x[0-9a-fA-F]{40}")) throw new IllegalArgumentException("invalid address " + address);
        return address.toLowerCase(Locale.ROOT);
    }

    private static BigInteger amount(String quantity) {
        return Numeric.decodeQuantity(quantity);
    }

    private static String quantity(BigInteger value) {
        return Numeric.encodeQuantity(value);
    }

    private static String word(BigInteger value) {
        return Numeric.toHexStringWithPrefixZeroPadded(value, 64);
    }

    private static BigInteger wordValue(String data, int index) throws Revert {
        int start = 8 + 64 * index;
        if (data.length() < start + 64) throw new Revert("execution reverted");
        return new BigInteger(data.substring(start, start + 64), 16);
    }

    private static String wordAddress(String data, int index) throws Revert {
        wordValue(data, index);
        return "0x" + data.substring(8 + 64 * index + 24, 8 + 64 * index + 64);
    }

    private static String blockHash(long number) {
        return Numeric.toHexString(Hash.sha3(("standin block " + number).getBytes(StandardCharsets.UTF_8)));
    }
}

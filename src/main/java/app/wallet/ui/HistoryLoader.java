/*
 * Builds one page of transaction history for an address as a JSONObject carrying rows, nextCursor,
 * fetchedAt, partial and source. Mode 0 treats cursor as an API key and asks the explorer client
 * for two transfer lists. It merges them through one shared seen set, sorts them in descending
 * order and keeps at most 80 rows. Any other mode posts the address and an optional cursor to a
 * history endpoint and checks the response envelope. It then rebuilds each row field by field into
 * a new object. Any failed check throws instead of skipping the row, so one bad row rejects the
 * whole page.
 */
package app.wallet.ui;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;
import app.wallet.WalletRepository;
import app.wallet2.TransactionMerger;
import exchange.ApiClient;
import io.bcwallet.local.MainActivity;
import wallet.WalletUtil;

import java.io.IOException;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Locale;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** 按模式从 Etherscan 或 NodeReal 拉取交易历史，并逐行校验后返回。 */
public final class HistoryLoader {
    /**
     * Cursors sent and received must be 1–160 URL-safe characters; an empty cursor is tested
     * separately before this pattern is applied.
     */
    private static final Pattern HISTORY_CURSOR = Pattern.compile("[A-Za-z0-9_-]{1,160}");
    /**
     * 78 digits are enough for any 256-bit unsigned value, because 2^256−1 has 78 digits. A string
     * of 78 nines is still larger than that, so callers also check bitLength.
     */
    private static final Pattern RAW_UINT256 = Pattern.compile("[0-9]{1,78}");
    /**
     * A symbol outside this set does not reject the row; it is replaced by the placeholder TOKEN.
     */
    private static final Pattern TOKEN_SYMBOL = Pattern.compile("[A-Za-z0-9._-]{1,16}");
    /**
     * The length of logIndex (1–190) is checked separately, where the pattern is used.
     */
    private static final Pattern LOG_INDEX_PATTERN = Pattern.compile("[A-Za-z0-9_:\\-]+");

    public final int mode;

    public final MainActivity activity;
    public final String address;
    public final String cursor;

    public HistoryLoader(MainActivity activity, String address, String cursor, int mode) { this.mode = mode; this.activity = activity; this.address = address; this.cursor = cursor; }

    public final JSONObject fetchHistory() throws IOException, JSONException {
        switch (mode) {
            case 0: {
                // fetchedAt is taken before both network calls, so it records when the fetch
                // started.
                JSONObject json = new JSONObject().put("address", address).put("fetchedAt", System.currentTimeMillis());
                WalletRepository source = activity.explorerClient;
                String account = WalletUtil.normalizeAddress(address);
                // 在此模式下 cursor 承载的是链上历史同步密钥
                String apiKey = cursor == null ? "" : cursor.trim();
                // Keys must be 16–80 URL-safe characters. A null cursor becomes empty and fails
                // here, so no request is sent without a key.
                if (!apiKey.matches("[A-Za-z0-9_-]{16,80}")) throw new IllegalArgumentException("请先填写有效的链上历史同步密钥");
                JSONArray normal = source.fetchAccountTransactions(account, apiKey, "txlist");
                JSONArray token = source.fetchAccountTransactions(account, apiKey, "tokentx");
                String wallet = WalletUtil.normalizeAddress(account);
                ArrayList<JSONObject> result = new ArrayList<>(); HashSet<String> seen = new HashSet<>();
                // Normal transfers are parsed first and token transfers second, with the flag
                // true. Both passes append to the same result list and share one seen set.
                WalletRepository.parseTransfers(result, seen, normal, wallet, false); WalletRepository.parseTransfers(result, seen, token, wallet, true);
                // Rows are ordered descending by the key that TimestampExtractor mode 1 yields;
                // only the first 80 of that order are copied below.
                result.sort(Comparator.comparingLong(new TimestampExtractor(1)).reversed());
                JSONArray rows = new JSONArray(); for (int index = 0; index < Math.min(result.size(), 80); index++) rows.put(result.get(index));
                // nextCursor is always empty here, so this mode yields a single page with no
                // continuation, yet partial is still true.
                return json.put("rows", rows).put("source", "Etherscan").put("nextCursor", "").put("partial", true);
            }
            default: {
                TransactionMerger merger = activity.historyClient; ApiClient api = merger.network;
                String owner = WalletUtil.normalizeAddress(address);
                JSONObject request = new JSONObject().put("address", owner);
                // An empty cursor requests the first page and is sent without a cursor field; a
                // non-empty cursor must match HISTORY_CURSOR.
                if (cursor.length() != 0 && !HISTORY_CURSOR.matcher(cursor).matches()) { throw new IllegalArgumentException("Failed requirement."); }
                if (cursor.length() > 0) request.put("cursor", cursor);
                // The network client's ensureActive is called on both sides of the blocking post,
                // before any of the response is parsed.
                api.ensureActive();
                String text = merger.holder.network.post("https://rpc.service.example/v1/history", request.toString());
                api.ensureActive();
                String symbol;
                JSONObject response = new JSONObject(text); String subject = WalletUtil.normalizeAddress(owner);
                // The response must declare schema 1 and chain 56, and its address must match the
                // subject, ignoring case.
                if (response.optInt("schema") != 1 || response.optLong("chainId") != 56L || !StringsKt.equals(subject, response.optString("address"), true)) {
                    throw new IllegalArgumentException("Failed requirement.");
                }
                String returnedCursor = response.optString("nextCursor");
                // The returned cursor must match the same pattern, though an empty one is allowed.
                if (returnedCursor.length() != 0 && !HISTORY_CURSOR.matcher(returnedCursor).matches()) { throw new IllegalArgumentException("Failed requirement."); }
                JSONArray rows = response.getJSONArray("rows");
                // More than 40 rows rejects the whole response rather than truncating it.
                if (rows.length() > 40) throw new IllegalArgumentException("Failed requirement.");
                JSONArray safe = new JSONArray();
                for (int index = 0; index < rows.length(); index++) {
                    JSONObject row = rows.getJSONObject(index);
                    String from = row.optString("from"), to = row.optString("to");
                    // Each row needs a valid hash and valid from and to addresses, and the subject
                    // must equal one of the two ends, ignoring case.
                    if (!TransactionMerger.HASH_PATTERN.matches(row.optString("hash")) || !TransactionMerger.ADDRESS_PATTERN.matches(from) || !TransactionMerger.ADDRESS_PATTERN.matches(to) || (!StringsKt.equals(subject, from, true) && !StringsKt.equals(subject, to, true)))
                        throw new IllegalArgumentException("Failed requirement.");
                    // getString on a missing key throws JSONException, not
                    // IllegalArgumentException, so both kinds of failure can leave this method.
                    String kind = row.getString("kind"); if (!kind.equals("NATIVE") && !kind.equals("TOKEN")) throw new IllegalArgumentException("Failed requirement.");
                    // Native rows get an empty contract, which is written as JSON null and becomes
                    // the key native in eventId.
                    String contract = kind.equals("TOKEN") ? row.getString("contract") : "";
                    if (kind.equals("TOKEN") && !TransactionMerger.ADDRESS_PATTERN.matches(contract)) throw new IllegalArgumentException("Failed requirement.");
                    String units = row.getString("rawUnits");
                    if (!RAW_UINT256.matcher(units).matches()) throw new IllegalArgumentException("Failed requirement.");
                    BigInteger rawAmount = new BigInteger(units);
                    // The digit pattern admits values up to about 10^78, beyond 2^256 (about
                    // 1.16×10^77), so bitLength is checked as well.
                    if (rawAmount.bitLength() > 256) throw new IllegalArgumentException("Failed requirement.");
                    // JSON null decimals mean the decimals are unknown, and the amount is then
                    // shown as a dash. Any stated value must be 0–36, and native rows must state
                    // exactly 18.
                    Integer decimals = row.isNull("decimals") ? null : row.getInt("decimals");
                    if (decimals != null && (decimals < 0 || decimals >= 37)) throw new IllegalArgumentException("Failed requirement.");
                    if (kind.equals("NATIVE") && (decimals == null || decimals != 18)) throw new IllegalArgumentException("Failed requirement.");
                    String status = row.getString("status");
                    if (!ArraysKt.toSet(new String[]{"SUCCESS", "FAILED", "INDEXED"}).contains(status)) throw new IllegalArgumentException("Failed requirement.");
                    long time = row.getLong("time");
                    // Times up to one minute ahead of this device's clock still pass, so a small
                    // clock skew does not reject fresh rows; negative times fail.
                    if (time < 0 || time > System.currentTimeMillis() + 60_000) throw new IllegalArgumentException("Failed requirement.");
                    String block = row.getString("block");
                    // block follows the same uint256 rules but is copied to the output as the
                    // original string.
                    if (!RAW_UINT256.matcher(block).matches() || new BigInteger(block).bitLength() > 256) throw new IllegalArgumentException("Failed requirement.");
                    if (kind.equals("NATIVE")) {symbol = "BNB";} else {
                        String raw = row.optString("symbol");
                        if (TOKEN_SYMBOL.matcher(raw).matches()) symbol = raw; else symbol = "TOKEN";
                    }
                    // If from and to both equal the subject, the direction is SELF. If only from
                    // does, it is OUT. Otherwise the subject must be to, as checked above, so it
                    // is IN.
                    String direction = StringsKt.equals(subject, from, true)
                            ? StringsKt.equals(subject, to, true) ? "SELF" : "OUT" : "IN";
                    String logIndex = row.getString("logIndex");
                    if (!(1 <= logIndex.length() && logIndex.length() < 191) || !LOG_INDEX_PATTERN.matcher(logIndex).matches()) {
                        throw new IllegalArgumentException("Failed requirement.");
                    }
                    String contractKey = contract.toLowerCase(Locale.ROOT);
                    if (contractKey.length() == 0) contractKey = "native";
                    // The id joins with colons the lowercase hash, the contract key, logIndex,
                    // lowercase from and to, and the canonical amount, for example
                    // hash:native:5:from:to:1000. rawAmount.toString drops leading zeros, so the
                    // units 007 and 7 give one id.
                    String eventId = CollectionsKt.joinToString(ArraysKt.asList(new String[]{row.getString("hash").toLowerCase(Locale.ROOT), contractKey, logIndex, from.toLowerCase(Locale.ROOT), to.toLowerCase(Locale.ROOT), rawAmount.toString()}), ":", "", "", -1, "...", null);
                    JSONObject out = new JSONObject().put("hash", row.getString("hash")).put("from", from).put("to", to).put("kind", kind).put("contract", contract.length() == 0 ? JSONObject.NULL : contract).put("rawUnits", rawAmount.toString()).put("decimals", decimals == null ? JSONObject.NULL : decimals).put("amount", decimals == null ? "—" : WalletUtil.formatAmount(decimals, rawAmount)).put("symbol", symbol).put("direction", direction).put("time", time).put("block", block).put("status", status).put("eventId", eventId).put("logIndex", logIndex);
                    if (!status.equals("INDEXED")) {
                        out.put("success", status.equals("SUCCESS"));
                    }
                    safe.put(out);
                }
                // discarded is clamped to 0–2000, so a reported 5000 becomes 2000 and −3 becomes
                // 0; degraded defaults to false when absent.
                JSONObject result = new JSONObject().put("address", subject).put("rows", safe).put("nextCursor", returnedCursor).put("fetchedAt", System.currentTimeMillis()).put("partial", true).put("source", "NodeReal").put("degraded", response.optBoolean("degraded", false)).put("discarded", RangesKt.coerceIn(response.optInt("discarded", 0), 0, 2000));
                // If the server hands back the same non-empty cursor it was given, paging would
                // never advance, so that page is rejected.
                if (cursor.length() != 0 && result.optString("nextCursor").equals(cursor)) { throw new IllegalArgumentException("Failed requirement."); } return result;
            }
        }
    }
}

/*
 * Handles several steps of the wallet activity's work, with the integer type from construction
 * choosing the branch in accept. As a cipher operation it decrypts the stored secret and shows it.
 * As a result callback it acts on a finished result by type: a raw secret, a custom BSC node URL,
 * a prepared transaction to confirm, a signed transaction to record and broadcast, or a list of
 * node statuses. As a remote call it queries every BSC endpoint at once and returns one status
 * string per endpoint, in endpoint order.
 */
package app.wallet.ui;

import android.content.SharedPreferences;

import io.bcwallet.local.MainActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import javax.crypto.Cipher;

import org.json.JSONArray;
import org.json.JSONObject;

import wallet.Network;
import wallet.Endpoint;
import wallet.SignedTx;
import wallet.Token;
import wallet.TransferRequest;
import wallet.TxRequest;
import wallet.WalletUtil;

/**
 * type is read only by accept; processCipher and run behave the same whatever type was given.
 */
public final class ActionCallback implements RemoteCall, CipherOperation, ResultCallback {
    public final int type;
    public final MainActivity activity;

    public ActionCallback(MainActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    /**
     * Decrypts the stored secret with the given cipher and shows it with false, where the type 2
     * branch of accept passes true for bytes that arrive already decrypted.
     */
    @Override
    public void processCipher(Cipher cipher) {
        final MainActivity activity = this.activity;
        final byte[] bytes = activity.secureStore.decrypt(cipher);
        // clearSecret runs before secretBytes is replaced, so it acts on the bytes held before and
        // not on the new ones.
        activity.clearSecret();
        activity.secretBytes = bytes;
        activity.showSecret(false);
    }

    @Override
    public void accept(Object obj) {
        // Any throwable, including checked JSON exceptions from the history code, is rethrown
        // unchanged through sneakyThrow, because accept declares none.
        try {
            final MainActivity activity = this.activity;
            switch (type) {
                case 2:
                    byte[] bytes = (byte[]) obj;
                    activity.clearSecret();
                    activity.secretBytes = bytes;
                    activity.showSecret(true);
                    return;
                case 3:
                    final String str = (String) obj;
                    final SharedPreferences.Editor edit = activity.prefs.edit();
                    // Saves the node URL under the key for chain 56 with an asynchronous apply,
                    // then resets nodeStatus and increments actionGeneration before reloading the
                    // network.
                    edit.putString("rpc-56", str).apply();
                    activity.nodeStatus = "";
                    activity.actionGeneration++;
                    activity.reloadNetwork();
                    activity.showToast("自定义 BSC 节点已启用");
                    return;
                // Type 4 hands the prepared transaction to the confirmation step.
                case 4:
                    final TxRequest order = (TxRequest) obj;
                    activity.confirmTransaction(order);
                    return;
                // Type 5 builds a history record for the signed transaction, saves it, and only
                // then starts the broadcast.
                case 5:
                    SignedTx signedTx = (SignedTx) obj;
                    final JSONArray history = activity.loadHistory();
                    long now = System.currentTimeMillis();
                    TxRequest request = signedTx.request;
                    JSONObject hashEntry = new JSONObject().put("hash", signedTx.txHash);
                    // chain id of BSC
                    JSONObject put = hashEntry.put("chain", 56L);
                    TransferRequest transfer = request.transfer;
                    final String ownerAddress = (String) transfer.ownerAddress;
                    // target takes spenderOrRecipient, which is stored apart from the to address.
                    JSONObject put2 = put.put("from", ownerAddress).put("to", (String) transfer.targetAddress).put("target", transfer.spenderOrRecipient());
                    final Token token = (Token) transfer.token;
                    // A native token is stored as JSON null in token, and amount is formatted from
                    // the raw integer using the token's decimals.
                    JSONObject put3 = put2.put("token", token.isNative() ? JSONObject.NULL : token.contractAddress).put("symbol", token.symbol).put("amount", WalletUtil.formatAmount(token.decimals, transfer.amount));
                    String operation;
                    switch (transfer.kind) {
                        case 1:
                            operation = "TRANSFER";
                            break;
                        case 2:
                            operation = "REVOKE";
                            break;
                        case 3:
                            operation = "SWAP";
                            break;
                        case 4:
                            operation = "SWAP_APPROVE";
                            break;
                        default:
                            throw null;
                    }
                    // Nonce, gas price, gas limit and extra are stored as strings; l1Fee is filled
                    // from request.extra and state starts as SIGNED.
                    JSONObject entry = put3.put("operation", operation).put("nonce", request.nonce.toString()).put("time", now).put("state", "SIGNED").put("gasPrice", request.gasPrice.toString()).put("gasLimit", request.gasLimit.toString()).put("l1Fee", request.extra.toString());
                    String hash = entry.getString("hash");
                    final long chain = entry.getLong("chain");
                    Network.fromChainId(chain);
                    // The hash must be 0x followed by exactly 64 hex digits; this check runs
                    // before anything is saved, so a malformed hash stops both the save and the
                    // broadcast.
                    if (!hash.matches("0x[0-9a-fA-F]{64}")) {
                        throw new IllegalArgumentException("交易哈希无效");
                    }
                    // new entry first, then up to 50 older entries without the same chain and hash
                    JSONArray updated = new JSONArray().put(new JSONObject(entry.toString()));
                    // The loop stops once updated holds 50 entries counting the new one, so at
                    // most 49 older entries are kept; with 60 distinct older entries, the first 49
                    // survive.
                    for (int index = 0; index < history.length() && updated.length() < 50; index++) {
                        JSONObject older = history.getJSONObject(index);
                        // An older entry is kept when its chain differs or its hash differs
                        // ignoring case; a missing chain reads as -1, which never equals 56, so
                        // such entries are always kept.
                        if (older.optLong("chain", -1L) != chain || !hash.equalsIgnoreCase(older.optString("hash"))) {
                            updated.put(new JSONObject(older.toString()));
                        }
                    }
                    // History is written before the broadcast starts, so the SIGNED record exists
                    // even if broadcasting fails.
                    activity.saveHistory(updated);
                    // Two separate BroadcastAction instances over the same signed transaction are
                    // handed to runTask.
                    activity.runTask("正在广播已签名交易", new BroadcastAction(activity, signedTx), new BroadcastAction(activity, signedTx));
                    return;
                // Type 6, and every type not listed above, treats the result as a list of node
                // statuses.
                case 6:
                    final List list = (List) obj;
                    activity.updateNodeStatuses(list);
                    activity.renderNodes();
                    return;
                default:
                    List list2 = (List) obj;
                    activity.updateNodeStatuses(list2);
                    activity.renderNodes();
                    return;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Starts one asynchronous lookup per BSC endpoint on the common fork-join pool, then joins the
     * lookups in order; join blocks until each one finishes and throws a CompletionException if a
     * lookup failed.
     */
    @Override
    public Object run() {
        final MainActivity activity = this.activity;
        ArrayList lookups = new ArrayList();
        for (final Endpoint endpoint : (List<Endpoint>) Network.BSC.endpoints) {
            lookups.add(CompletableFuture.supplyAsync(new RemoteLookupSupplier(activity, endpoint, 1)));
        }
        ArrayList nodeStatuses = new ArrayList();
        int size = lookups.size();
        int i = 0;
        while (i < size) {
            final Object obj = lookups.get(i);
            i++;
            nodeStatuses.add((String) ((CompletableFuture) obj).join());
        }
        return nodeStatuses;
    }

    // rethrows checked exceptions (such as JSON errors) without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

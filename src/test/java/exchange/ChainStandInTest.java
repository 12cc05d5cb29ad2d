/*
 * Runs RpcClient and ApiClient against a StandIn chain that is started fresh before each test and
 * stopped after it. The run covers node selection and chain-ID checks, native and token balances,
 * and then preparing, revalidating, signing and broadcasting a token transfer and fetching its
 * receipt. The receipt then drives TransactionFilter.updateRecord on a JSON list of local records.
 * A ticker fetch and an over-balance transfer close the run. All steps share one chain, so later
 * checks such as the recipient's balance depend on the earlier ones.
 */
package exchange;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import org.json.JSONArray;
import org.json.JSONObject;

import standin.StandIn;
import transaction.TransactionFilter;
import wallet.ReceiptUpdater;
import wallet.SubmittedStateUpdater;
import wallet.Network;
import wallet.SignedTx;
import wallet.Token;
import wallet.TransferRequest;
import wallet.TxRequest;
import wallet.WalletUtil;
import wallet.WalletUtilTest;

/** The app's RpcClient and ApiClient against the local stand-in, from its data file. */
public class ChainStandInTest {
    private StandIn chain;
    private final ApiClient api = new ApiClient();
    /**
     * rpc is built on the same api instance, so both go through one client.
     */
    private final RpcClient rpc = new RpcClient(api);

    @Before
    public void start() throws Exception {
        chain = StandIn.start();
    }

    @After
    public void stop() {
        chain.stop();
    }

    @Test
    public void readsBalancesAndMinesASignedTokenTransfer() throws Exception {
        // With a blank second argument, selectNode returns the node the test expects for BSC.
        String node = rpc.selectNode(Network.BSC, " ");
        assertEquals("https://rpc.aurora.example/rpc/bsc", node);
        // Two kinds of failure stay distinct: a transport error comes back as
        // IllegalStateException and a chain-ID mismatch as IllegalArgumentException.
        assertTrue(assertThrows(IllegalStateException.class, () -> rpc.checkChainId(Network.BSC, "https://bsc-dataseed.nariox.org")).getMessage().contains("HTTP 503"));
        assertEquals("节点 Chain ID 与所选网络不一致", assertThrows(IllegalArgumentException.class, () -> rpc.checkChainId(Network.BSC, "https://testnet.custom.example")).getMessage());
        Token usdt = Token.tokensOf(Network.BSC).get(1);
        // Balances are in base units: 1250000000000000000 is 1.25 at 18 decimals. The token
        // balance read is pinned to the chain's current block, written in hex.
        assertEquals(new BigInteger("1250000000000000000"), rpc.balanceOf(Token.nativeToken(Network.BSC), WalletUtilTest.ADDRESS, node, "latest"));
        assertEquals(new BigInteger("152500000000000000000"), rpc.balanceOf(usdt, WalletUtilTest.ADDRESS, node, "0x" + Long.toHexString(chain.blockNumber())));

        BigInteger two = new BigInteger("2000000000000000000");
        // Sends 2 × 10^18 base units of USDT from ADDRESS to OTHER. revalidatePrepared must accept
        // the prepared request at its own preparedAt before signing, and signing uses that same
        // time.
        TxRequest tx = rpc.prepareTransaction(new TransferRequest(Network.BSC, usdt, WalletUtilTest.ADDRESS, WalletUtilTest.OTHER, two, 1, null), "", 5000L);
        rpc.revalidatePrepared(tx, tx.preparedAt);
        SignedTx signed = WalletUtil.signTransaction(WalletUtilTest.PHRASE.getBytes(StandardCharsets.UTF_8), tx, tx.preparedAt);
        rpc.broadcast(signed);
        TransactionReceipt receipt = rpc.fetchReceipt(Network.BSC, signed.txHash, "");
        // The transfer is mined in block 48000001, and OTHER's token balance becomes exactly the 2
        // tokens sent.
        assertEquals(BigInteger.valueOf(48000001), receipt.blockNumber);
        assertTrue(receipt.success);
        assertEquals(two, chain.balanceOf(usdt.contractAddress, WalletUtilTest.OTHER));
        // The local record of that hash takes the receipt; a late "submitted" does not undo it.
        JSONArray records = new JSONArray().put(new JSONObject().put("chain", 56).put("hash", "0x" + "ab".repeat(32)).put("state", "SIGNED"))
                .put(new JSONObject().put("chain", 56).put("hash", signed.txHash.toUpperCase().replace("0X", "0x")).put("state", "SIGNED"));
        // Only the second record matches, because the hash is compared ignoring hex case under
        // chain 56. The first record, which carries a different hash, stays SIGNED.
        records = TransactionFilter.updateRecord(records, 56L, signed.txHash, new ReceiptUpdater(receipt, 1L));
        // Applied after the receipt, the submitted update leaves INCLUDED and the block number in
        // place.
        records = TransactionFilter.updateRecord(records, 56L, signed.txHash, new SubmittedStateUpdater(true));
        assertEquals("SIGNED", records.getJSONObject(0).getString("state"));
        assertEquals("INCLUDED", records.getJSONObject(1).getString("state"));
        assertEquals("48000001", records.getJSONObject(1).getString("block"));
        // The chain's API data yields 5 tickers.
        assertEquals(5, new TickerFetcher(api).fetchTickers().size());
        // 999 tokens exceed the 152.5 - 2 = 150.5 left after the transfer, so preparation refuses
        // with 代币余额不足.
        assertEquals("代币余额不足", assertThrows(IllegalArgumentException.class, () -> rpc.prepareTransaction(
                new TransferRequest(Network.BSC, usdt, WalletUtilTest.ADDRESS, WalletUtilTest.OTHER, new BigInteger("999000000000000000000"), 1, null), "", 5000L)).getMessage());
    }
}

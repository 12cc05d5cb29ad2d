/*
 * Merges an address's confirmed transactions with its locally pending ones into one JSON array,
 * newest first. Confirmed entries are kept only when the address is their sender or receiver. Each
 * pending entry is then compared with them by hash and asset. A pending entry is dropped when a
 * matching confirmed entry already has a success field. Otherwise any matching confirmed entries
 * are removed and a copy of the pending entry, flagged local, takes their place. Every kept entry
 * is copied through a toString round trip, so the input arrays are left unchanged.
 */
package app.wallet2;

import exchange.ApiClient;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import lombok.val;

import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import kotlin.text.Regex;
import kotlin.text.StringsKt;

public final class TransactionMerger{
    public static final Regex ADDRESS_PATTERN = new Regex("0x[0-9a-fA-F]{40}"),
    HASH_PATTERN = new Regex("0x[0-9a-fA-F]{64}");
    public final ApiClient network;
    public final NetworkHolder holder;
    
    public TransactionMerger(ApiClient c){
        holder = new NetworkHolder(network = c);
    }
    
    public static final JSONArray mergeTransactions(String me, JSONArray confirmed, JSONArray pending) throws JSONException{
        JSONArray merged = new JSONArray();
        // A null address yields an empty array without reading either input.
        if(me == null) return merged;

        List<JSONObject> all = new ArrayList<>();

        for(int i = 0, size = confirmed.length(); i < size; i++){
            val currentTransaction = confirmed.optJSONObject(i);
            
            if(currentTransaction != null
            && (me.equalsIgnoreCase(currentTransaction.optString("from"))
            || me.equalsIgnoreCase(currentTransaction.optString("to"))))
                all.add(new JSONObject(currentTransaction.toString()));
        }

        for(int i = 0, size = pending.length(); i < size; i++){
            val item = pending.optJSONObject(i);
            if(item == null) continue;

            val localFrom = item.optString("from", "");
            // Pending entries with no sender are accepted, and entries from another address are
            // skipped.
            if(!localFrom.isEmpty() && !me.equalsIgnoreCase(localFrom)) continue;
            // Only chain 56 is kept, and a missing chain field counts as 56.
            if(item.optLong("chain", 56) != 56) continue;

            var matchedAny = false;
            val matches = new ArrayList<JSONObject>();
            for(val entry : all){
                val confirmedHash = entry.optString("hash");
                val localHash = item.optString("hash");
                if(!StringsKt.equals(confirmedHash, localHash, true)) continue;

                // No confirmed entry can match these operations, so such a pending entry is always
                // appended.
                if(Set.of(new String[]{"REVOKE", "SWAP", "SWAP_APPROVE"}).contains(item.optString("operation"))) continue;

                // With a token, a match needs an outgoing TOKEN entry for the same contract,
                // compared case-insensitively. Without a token, it needs a NATIVE entry whose
                // direction is OUT or SELF.
                boolean tokenMatched = !item.isNull("token") && item.has("token")
                ? Objects.equals(
                    entry.optString("kind"),
                    "TOKEN"
                )
                && StringsKt.equals(
                    entry.optString("contract"),
                    item.optString("token"), true
                )
                && Objects.equals(
                    entry.optString("direction"),
                    "OUT"
                )
                : Objects.equals(
                    entry.optString("kind"),
                    "NATIVE"
                )
                && Set.of(new String[]{"OUT", "SELF"}).contains(entry.optString("direction"));

                if(tokenMatched){
                    matches.add(entry);
                    if(entry.has("success")) matchedAny = true;
                }
            }

            // a matching confirmed entry that already has a result keeps the local one out
            if(matchedAny) continue;

            // Matched confirmed entries that lack success are removed, so the local copy replaces
            // them.
            if(matches.size() != 0){
                all.removeAll(
                    (matches.size() != 1) ? new LinkedHashSet<JSONObject>(matches) : Collections.singleton(
                        matches.get(0)
                    )
                );
            }
            
            all.add(new JSONObject(item.toString()).put("local", true));
        }

        // Entries are sorted by time, descending. An entry without a time counts as 0 and lands
        // last.
        all.sort(Comparator.comparingLong((JSONObject entry) -> entry.optLong("time")).reversed());
        
        for(int i = 0; i < all.size(); ++i)
            merged.put(
                all.get(i)
            );

        return merged;
    }
}

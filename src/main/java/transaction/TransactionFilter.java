/*
 * Maps a record's state name to a code and changes records only on copies.
 */
package transaction;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import wallet.JsonUpdater;

/** The local transaction records: their state codes, and one record changed by chain and hash. */
public final class TransactionFilter {
    /** Code 0 is no known state; INCLUDED (4) and REVERTED (5) are final. */
    private static final String[] STATES = {"SIGNED", "SUBMITTED", "UNKNOWN", "INCLUDED", "REVERTED"};

    private TransactionFilter() {
    }

    public static int stateCode(JSONObject record) {
        String state = record.optString("state");
        // Codes are the index plus 1: "SIGNED" is 1 and "REVERTED" is 5; a missing or unknown
        // state is 0.
        for (int i = 0; i < STATES.length; i++) if (STATES[i].equals(state)) return i + 1;
        return 0;
    }

    /**
     * A copy of the records where the one of this chain and hash (any case) went through updater;
     * the array passed in stays as it was.
     */
    public static JSONArray updateRecord(JSONArray records, long chain, String hash, JsonUpdater updater) throws JSONException {
        JSONArray copy = new JSONArray();
        for (int i = 0; i < records.length(); i++) {
            // Each record is copied through its text, so updater edits only the copy.
            JSONObject record = new JSONObject(records.getJSONObject(i).toString());
            // A record without a chain counts as chain 56; every matching record is updated, not
            // only the first.
            if (record.optLong("chain", 56L) == chain && hash.equalsIgnoreCase(record.optString("hash"))) updater.applyTo(record);
            copy.put(record);
        }
        return copy;
    }
}

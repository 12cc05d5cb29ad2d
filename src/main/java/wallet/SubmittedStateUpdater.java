/*
 * Sets a JSON record's state to SUBMITTED or UNKNOWN according to the flag, unless
 * TransactionFilter.stateCode reports code 4 or 5 for that record.
 */
package wallet;

import org.json.JSONException;
import org.json.JSONObject;

import transaction.TransactionFilter;

public final class SubmittedStateUpdater implements JsonUpdater {
    public final boolean submitted;

    public SubmittedStateUpdater(final boolean submitted) {
        this.submitted = submitted;
    }

    @Override
    public final void applyTo(JSONObject json) throws JSONException {
        boolean submitted = this.submitted;
        // States 4 and 5 are left unchanged.
        if (TransactionFilter.stateCode(json) != 4) {
            if (TransactionFilter.stateCode(json) != 5) {
                // Overwrites whatever other state the record held, whichever updater wrote it.
                json.put("state", submitted ? "SUBMITTED" : "UNKNOWN");

            }
        }
    }
}

/*
 * Changes a JSON record in place; each implementation applies one kind of status update.
 */
package wallet;

import org.json.JSONException;
import org.json.JSONObject;

public interface JsonUpdater {
    void applyTo(JSONObject json) throws JSONException;
}

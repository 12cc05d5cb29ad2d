/*
 * Combines a cached history page with a freshly fetched one into a new JSON object, leaving both
 * inputs unchanged.
 */
package p;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Merges pages of the public history. */
public final class NumberClamp {
    private NumberClamp() {
    }

    /**
     * The cached page with the fresh rows added: one row per eventId (hash when it has none), the fresh one
     * first, newest first by time; the fresh page's cursor, source and flags replace the cached ones, and
     * the cached fetchedAt stays, and an earlier sync error goes (this sync succeeded).
     */
    public static JSONObject merge(JSONObject cached, JSONObject fresh) throws JSONException {
        // A deep copy through text, so edits never reach the cached object, and its other fields,
        // such as fetchedAt, carry over.
        JSONObject merged = new JSONObject(cached.toString());
        merged.remove("syncError");
        LinkedHashMap<String, JSONObject> rows = new LinkedHashMap<>();
        // Fresh rows are read first, so putIfAbsent keeps the fresh version of a duplicate: cached
        // a(time 5) with fresh a(time 7) and b(time 3) gives a(7), b(3).
        for (JSONArray page : new JSONArray[] {fresh.optJSONArray("rows"), cached.optJSONArray("rows")}) {
            if (page == null) continue;
            for (int i = 0; i < page.length(); i++) {
                JSONObject row = page.getJSONObject(i);
                rows.putIfAbsent(row.optString("eventId", row.optString("hash")), row);
            }
        }
        ArrayList<JSONObject> sorted = new ArrayList<>(rows.values());
        // A row without time counts as 0 and sorts last; the sort is stable, so rows of equal time
        // keep the fresh-before-cached order.
        sorted.sort(Comparator.comparingLong((JSONObject row) -> row.optLong("time")).reversed());
        // A key the fresh page lacks keeps its cached value.
        for (String key : new String[] {"address", "nextCursor", "source", "degraded", "discarded", "partial", "legacyFallback"}) {
            if (fresh.has(key)) merged.put(key, fresh.get(key));
        }
        return merged.put("rows", new JSONArray(sorted));
    }
}

/*
 * Reads one bundled query target from its JSON object into final fields, running filters,
 * orderings and cursors through serial.Helpers.decode.
 */
package firestorecore;

import org.json.JSONException;
import org.json.JSONObject;

public final class TargetDefinition {
    public final String path, collectionGroup;
    public final Object filters, orderBys, startAt, endAt;
    public final int limit;

    // Read from the bundle's JSON; absent parts stay null, no limit is -1.
    public TargetDefinition(JSONObject json) throws JSONException {
        // getString throws JSONException when "path" is absent, so a target without a path fails
        // as a whole.
        path = json.getString("path");
        collectionGroup = json.optString("collectionGroup", null);
        filters = serial.Helpers.decode(json.opt("filters"));
        orderBys = serial.Helpers.decode(json.opt("orderBy"));
        limit = json.optInt("limit", -1);
        startAt = serial.Helpers.decode(json.opt("startAt"));
        endAt = serial.Helpers.decode(json.opt("endAt"));
    }
}

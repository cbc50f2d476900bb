package bundle;

import firestorecore.TargetDefinition;
import org.json.JSONException;
import org.json.JSONObject;

// A named query's target and whether its limit keeps the first or the last results.
public final class BundledQuery {
    public final TargetDefinition target;
    public final String limitType;

    BundledQuery(JSONObject json) throws JSONException {
        target = new TargetDefinition(json);
        limitType = json.optString("limitType", "FIRST");
    }
}

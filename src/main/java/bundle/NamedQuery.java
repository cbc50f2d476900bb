package bundle;

import org.json.JSONException;
import org.json.JSONObject;

// A query stored in a bundle under a name.
public final class NamedQuery extends BundleElement {
    public final String queryName;
    public final BundledQuery bundledQuery;

    NamedQuery(JSONObject json) throws JSONException {
        queryName = json.getString("name");
        bundledQuery = new BundledQuery(json.getJSONObject("bundledQuery"));
    }
}

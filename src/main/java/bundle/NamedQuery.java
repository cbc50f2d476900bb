/*
 * Reads a named query element: its name, which the bundle loader uses as the local store key, and
 * the bundled query nested beneath it.
 */
package bundle;

import org.json.JSONException;
import org.json.JSONObject;

public final class NamedQuery extends BundleElement {
    public final String queryName;
    public final BundledQuery bundledQuery;

    NamedQuery(JSONObject json) throws JSONException {
        queryName = json.getString("name");
        bundledQuery = new BundledQuery(json.getJSONObject("bundledQuery"));
    }
}

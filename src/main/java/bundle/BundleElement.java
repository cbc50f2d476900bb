package bundle;

import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

// One element of a bundle; a plain element carries a document (path and fields).
public class BundleElement {
    public final String name;
    public final Map<String, Object> fields;

    protected BundleElement() {
        name = null;
        fields = null;
    }

    BundleElement(JSONObject json) throws JSONException {
        name = json.getString("name");
        fields = (Map<String, Object>) serial.Helpers.decode(json.getJSONObject("fields"));
    }
}

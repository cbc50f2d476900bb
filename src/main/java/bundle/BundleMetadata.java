/*
 * Reads a bundle's metadata element from its JSON, taking the id, the creation time, and the
 * document and byte totals that progress reports are measured against.
 */
package bundle;

import org.json.JSONException;
import org.json.JSONObject;

public final class BundleMetadata extends BundleElement {
    public final String id;
    public final long createTime, totalBytes;
    public final int totalDocuments;

    /**
     * Uses BundleElement's protected constructor, so the inherited name and fields stay null.
     */
    BundleMetadata(JSONObject json) throws JSONException {
        id = json.getString("id");
        createTime = json.getLong("createTime");
        totalDocuments = json.getInt("totalDocuments");
        totalBytes = json.getLong("totalBytes");
    }
}

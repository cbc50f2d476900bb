package bundle;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// Reads a bundle: each element is its JSON's byte length in decimal, then the JSON object.
public final class BundleReader {
    public final InputStream input;
    public BundleMetadata metadata;
    public long bytesRead;

    public BundleReader(InputStream input) {
        this.input = input;
    }

    // Null at the end of the stream.
    public BundleElement readNextElement() throws IOException, JSONException {
        StringBuilder length = new StringBuilder();
        int c;
        while ((c = input.read()) != '{') {
            if (c == -1) {
                if (length.length() == 0) return null;
                fail("Reached the end of bundle when a length string is expected.");
            }
            length.append((char) c);
        }
        byte[] json = new byte[Integer.parseInt(length.toString().trim())];
        json[0] = '{';
        new DataInputStream(input).readFully(json, 1, json.length - 1);
        bytesRead += length.length() + json.length;
        JSONObject element = new JSONObject(new String(json, StandardCharsets.UTF_8));
        if (element.has("metadata")) return new BundleMetadata(element.getJSONObject("metadata"));
        if (element.has("namedQuery")) return new NamedQuery(element.getJSONObject("namedQuery"));
        if (element.has("document")) return new BundleElement(element.getJSONObject("document"));
        fail("Cannot decode unknown Bundle element: " + element);
        return null;
    }

    public void fail(String message) {
        throw new IllegalArgumentException(message);
    }

    // JSON values as plain maps and lists (Android's org.json has no toMap).
    public static Object plain(Object json) throws JSONException {
        if (json instanceof JSONObject) {
            JSONObject o = (JSONObject) json;
            Map<String, Object> map = new HashMap<>();
            for (Iterator<String> keys = o.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, plain(o.get(key)));
            }
            return map;
        }
        if (json instanceof JSONArray) {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < ((JSONArray) json).length(); i++) list.add(plain(((JSONArray) json).get(i)));
            return list;
        }
        return json == JSONObject.NULL ? null : json;
    }
}

/*
 * Parses a bundle stream one element at a time. It collects the length prefix up to the first '{',
 * reads exactly that many JSON bytes, and turns the object into metadata, a named query or a
 * document element. It keeps a running count of the bytes consumed.
 */
package bundle;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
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
        // The loop consumes the '{' that ends it, which is why that brace is stored back into the
        // buffer below.
        StringBuilder length = new StringBuilder();
        int c;
        while ((c = input.read()) != '{') {
            if (c == -1) {
                // A stream that ends before any length character is a clean end. One that ends
                // after some digits is a truncated bundle.
                if (length.length() == 0) return null;
                fail("Reached the end of bundle when a length string is expected.");
            }
            length.append((char) c);
        }
        // The length covers the whole JSON, brace included. For example, "12{...}" gives 12 bytes:
        // the brace is stored here and 11 more are read.
        byte[] json = new byte[Integer.parseInt(length.toString().trim())];
        json[0] = '{';
        new DataInputStream(input).readFully(json, 1, json.length - 1);
        // The prefix characters count too, so a prefix "12" with 12 JSON bytes adds 14.
        bytesRead += length.length() + json.length;
        JSONObject element = new JSONObject(new String(json, StandardCharsets.UTF_8));
        // The keys are tested in this order, so an object that has several of them takes the first
        // match.
        if (element.has("metadata")) return new BundleMetadata(element.getJSONObject("metadata"));
        if (element.has("namedQuery")) return new NamedQuery(element.getJSONObject("namedQuery"));
        if (element.has("document")) return new BundleElement(element.getJSONObject("document"));
        fail("Cannot decode unknown Bundle element: " + element);
        return null;
    }

    public void fail(String message) {
        throw new IllegalArgumentException(message);
    }
}

/*
 * Wraps a document path so keys compare, hash and print by the path string alone, which keeps
 * equals and hashCode consistent for map keys.
 */
package model;

// A document's key: its slash-separated path.
public class DocKey {
    public final String path;

    public DocKey(String path) {
        this.path = path;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof DocKey && path.equals(((DocKey) o).path);
    }

    @Override
    public int hashCode() {
        return path.hashCode();
    }

    @Override
    public String toString() {
        return path;
    }
}

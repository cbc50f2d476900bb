package internals;

// The query target being listened to: a collection path.
public final class QueryTarget {
    public final String path;

    public QueryTarget(String path) {
        this.path = path;
    }
}

package firestorecore;

// A query rebuilt from a named query's target and its limit type.
public final class QueryDefinition {
    public final String path, limitType;
    public final int limit;

    public QueryDefinition(String path, String collectionGroup, Object filters, Object orderBys, int limit, String limitType, Object startAt, Object endAt) {
        this.path = path;
        this.limit = limit;
        this.limitType = limitType;
    }
}

/*
 * Holds a rebuilt query's parts as final fields set once; filters, orderings and cursors stay
 * untyped objects.
 */
package firestorecore;

// A query rebuilt from a named query's target and its limit type.
public final class QueryDefinition {
    public final String path, collectionGroup, limitType;
    public final Object filters, orderBys, startAt, endAt;
    public final int limit;

    /**
     * The arguments come in a different order from the fields: limit before limitType, and the
     * cursors last.
     */
    public QueryDefinition(String path, String collectionGroup, Object filters, Object orderBys, int limit, String limitType, Object startAt, Object endAt) {
        this.path = path;
        this.collectionGroup = collectionGroup;
        this.filters = filters;
        this.orderBys = orderBys;
        this.limit = limit;
        this.limitType = limitType;
        this.startAt = startAt;
        this.endAt = endAt;
    }
}

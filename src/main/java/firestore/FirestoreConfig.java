/*
 * Holds client settings: which cache to use and whether persistence is on.
 */
package firestore;

public class FirestoreConfig {
    public CacheSettings cacheSettings;
    public boolean persistenceEnabled;
}

package firestore;

// The database's settings.
public class FirestoreConfig {
    public CacheSettings cacheSettings;
    public boolean persistenceEnabled;
}

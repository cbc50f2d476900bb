package firestore;

// The persistent cache: only it has an index manager.
public class PersistentCache extends CacheSettings {
}

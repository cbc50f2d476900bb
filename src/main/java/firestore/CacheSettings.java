package firestore;

// Cache settings; a plain instance is the in-memory cache.
public class CacheSettings {
}

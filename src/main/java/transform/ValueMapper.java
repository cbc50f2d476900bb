package transform;

// Maps a flow value to the key its duplicates are compared by.
public interface ValueMapper {
    Object map(Object value);
}

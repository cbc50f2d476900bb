/*
 * Builds field paths from dotted strings and reads or writes values at those paths inside nested
 * maps. Equality compares the segment lists, so paths work as map keys.
 */
package firestore;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// A field path: its segments lead through nested maps.
public class FieldRef {
    public final List<String> segments;

    public FieldRef(List<String> segments) {
        this.segments = segments;
    }

    public static FieldRef fromDotted(String path) {
        // The limit of -1 keeps trailing empty segments. That way "a." gives ["a", ""] and is
        // rejected, just as ".a" and "a..b" are.
        List<String> segments = Arrays.asList(path.split("\\.", -1));
        if (segments.contains("")) throw new IllegalArgumentException("Invalid field path (" + path + "). Paths must not be empty, begin or end with '.', or contain '..'");
        return new FieldRef(segments);
    }

    public Object get(Map<String, Object> map) {
        Object value = map;
        // A missing key or a non-map value along the way yields null instead of throwing. For
        // example, a.b on {a: 5} gives null.
        for (String s : segments) value = value instanceof Map ? ((Map<?, ?>) value).get(s) : null;
        return value;
    }

    @SuppressWarnings("unchecked")
    public void put(Map<String, Object> map, Object value) {
        // Every segment but the last names an intermediate map, and the last is the key that gets
        // the value.
        for (String s : segments.subList(0, segments.size() - 1)) {
            Object child = map.get(s);
            // A missing or non-map intermediate is replaced with a new map, overwriting any scalar
            // that was there. For example, putting a.b = 1 into {a: 5} gives {a: {b: 1}}.
            if (!(child instanceof Map)) map.put(s, child = new HashMap<String, Object>());
            map = (Map<String, Object>) child;
        }
        map.put(segments.get(segments.size() - 1), value);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof FieldRef && segments.equals(((FieldRef) o).segments);
    }

    @Override
    public int hashCode() {
        return segments.hashCode();
    }
}

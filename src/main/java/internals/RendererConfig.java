/*
 * Keeps a renderer's track overrides in a mutable map keyed by index; RendererHost copies that map
 * on refresh.
 */
package internals;

import java.util.HashMap;
import java.util.Map;

// A renderer's per-index track overrides.
public class RendererConfig {
    public final Overrides overrides = new Overrides();

    public static final class Overrides {
        public final Map<Integer, TrackOverride> entries = new HashMap<>();
    }
}

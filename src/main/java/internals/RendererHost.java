package internals;

import java.util.HashMap;
import java.util.Map;

// The renderer whose track overrides are edited; refresh() applies the edits.
public class RendererHost {
    public final RendererConfig config = new RendererConfig();
    public boolean dirty;
    // The overrides in effect, copied from the config when it changed.
    public Map<Integer, TrackOverride> applied = Map.of();

    public void refresh() {
        if (!dirty) return;
        applied = new HashMap<>(config.overrides.entries);
        dirty = false;
    }
}

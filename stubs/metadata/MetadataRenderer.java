// Stand-in for the metadata renderer: keeps its output and looper.
package metadata;

import android.os.Looper;
import render.EventListener;
import render.Renderer;

public record MetadataRenderer(EventListener output, Looper looper) implements Renderer {
}

// Stand-in for the text renderer: keeps its output and looper.
package text;

import android.os.Looper;
import render.EventListener;
import render.Renderer;

public record TextRenderer(EventListener output, Looper looper) implements Renderer {
}

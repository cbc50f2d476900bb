// Stand-in for the image renderer: keeps its decoder factory.
package image;

import render.Renderer;
import text.DecoderFactory;

public record ImageRenderer(DecoderFactory decoderFactory) implements Renderer {
}

// Stand-in for the video renderer: keeps the builder it is made from.
package video;

import render.Renderer;

public record VideoRenderer(VideoRendererBuilder builder) implements Renderer {
}

package render;

// One of the player's renderers (video, audio, text, metadata, motion, image).
public interface Renderer {
}

package render;

// Receives a renderer's events or output.
public interface EventListener {
}

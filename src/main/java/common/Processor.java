package common;

// An audio processing step of a ProcessorChain.
public interface Processor {
}

package processing;

import common.Processor;

// The audio processors applied in order; empty means the audio passes through unchanged.
public record ProcessorChain(Processor[] processors) {
}

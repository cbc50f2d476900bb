package audio;

import android.content.Context;
import processing.ProcessorChain;
import shared.ContextHolder;

// Settings for an AudioSink; unset ones get defaults when the sink is built.
public class AudioSinkBuilder {
    public boolean built;
    public ProcessorChain processorChain;
    public CapabilitiesProvider capabilitiesProvider;
    public ContextHolder contextHolder;
    public BufferSizeProvider bufferSizes;
    public AudioCapabilities capabilities;

    public AudioSinkBuilder(Context context) {
    }
}

package audio;

import android.content.Context;
import holders.ValueHolder;
import shared.ContextHolder;

// Works out the output's capabilities from the audio settings (ValueHolder tag 20).
public class CapabilitiesProvider {
    public final Context context;
    public final ContextHolder contextHolder;
    public final BufferSizeProvider bufferSizes;

    public CapabilitiesProvider(ValueHolder s) {
        context = (Context) s.first;
        contextHolder = (ContextHolder) s.second;
        bufferSizes = (BufferSizeProvider) s.third;
    }
}

package support;

import android.content.Context;

// Makes MediaCodec adapters for the renderers.
public record CodecFactory(Context context, boolean asyncQueueing) {
}

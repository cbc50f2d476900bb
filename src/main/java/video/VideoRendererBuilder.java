package video;

import android.content.Context;
import android.os.Handler;
import render.EventListener;
import support.CodecFactory;

// Settings for a VideoRenderer; a builder is used once.
public class VideoRendererBuilder {
    public CodecFactory codecFactory;
    public long joiningTimeMs;
    public Handler eventHandler;
    public EventListener eventListener;
    public int maxDroppedFrames;
    public boolean built;

    public VideoRendererBuilder(Context context) {
    }
}

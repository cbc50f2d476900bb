// Stand-in for the audio renderer: keeps what it is made with.
package audio;

import android.content.Context;
import android.os.Handler;
import render.EventListener;
import render.Renderer;
import support.CodecFactory;

public record AudioRenderer(Context context, CodecFactory codecFactory, Handler eventHandler,
        EventListener eventListener, AudioSink sink) implements Renderer {
}

package text;

import android.content.Context;

// Makes image decoders for the image renderer.
public record DecoderFactory(Context context) {
}

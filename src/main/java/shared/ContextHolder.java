package shared;

import android.content.Context;

// A context kept for later use; the tag says for what (6: audio output).
public record ContextHolder(Context context, int tag) {
}

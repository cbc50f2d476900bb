package holders;

import android.content.Context;

// Four loose slots; the tag says what they hold (20: audio output settings, context first).
public class ValueHolder {
    public Object first;
    public Object second;
    public Object third;
    public Object fourth;

    public ValueHolder(Context context, int tag) {
        this.first = context;
    }
}

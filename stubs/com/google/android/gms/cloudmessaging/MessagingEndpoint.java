// Stand-in for Google Play services' messaging endpoint: answers each options Bundle it gets.
package com.google.android.gms.cloudmessaging;

import android.os.Bundle;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.ArrayList;
import java.util.List;

public class MessagingEndpoint {
    public final List<Bundle> received = new ArrayList<>();
    private final boolean asks;

    // With asks, every answer asks for a re-send through the messenger.
    public MessagingEndpoint(boolean asks) {
        this.asks = asks;
    }

    // The answer echoes the options.
    public synchronized Task<Bundle> send(Bundle options) {
        received.add(options);
        Bundle answer = new Bundle(options);
        if (asks) answer.putBoolean("google.messenger", true);
        return Tasks.forResult(answer);
    }
}

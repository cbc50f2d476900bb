/*
 * Calls a function either by name or by a fixed URL, sending the parameters and this reference's
 * options through the client.
 */
package callables;

import com.google.android.gms.tasks.Task;
import functions.CallOptions;
import functions.CallResult;
import functions.FunctionsClient;
import java.net.URL;

// A callable, by name (its URL is resolved at call time, after any emulator setting) or by URL.
public class CallableRef {
    private final FunctionsClient client;
    private final String name;
    private final URL url;
    public final CallOptions options;

    public CallableRef(FunctionsClient client, String name, CallOptions options) {
        this(client, name, null, options);
    }

    public CallableRef(FunctionsClient client, URL url, CallOptions options) {
        this(client, null, url, options);
    }

    /**
     * The public constructors each leave exactly one of name and url null.
     */
    private CallableRef(FunctionsClient client, String name, URL url, CallOptions options) {
        this.client = client;
        this.name = name;
        this.url = url;
        this.options = options;
    }

    public Task<CallResult> call(Object params) {
        // A URL, when set, is used as given. Otherwise client.urlFor turns the name into a URL
        // again on every call.
        return client.call(url != null ? url.toString() : client.urlFor(name), params, options);
    }
}

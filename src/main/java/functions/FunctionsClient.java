package functions;

import app.tagged.TaggedHolder;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import core.App;
import java.util.Collections;
import network.HostAndPort;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import org.json.JSONObject;

// Calls an app's HTTPS callables in one region; the app's name serves as the project id.
public class FunctionsClient {
    // One connection pool for every client; each call derives its timeouts from it.
    private static final OkHttpClient HTTP = new OkHttpClient();
    private final String project, region;
    // When set, named callables go to this emulator instead of the cloud.
    public HostAndPort emulatorSettings;

    public FunctionsClient(App app, String region) {
        project = app.name;
        this.region = region;
    }

    public String urlFor(String name) {
        HostAndPort emulator = emulatorSettings;
        if (emulator != null) {
            return "http://" + emulator.host() + ":" + emulator.port() + "/" + project + "/" + region + "/" + name;
        }
        return "https://" + region + "-" + project + ".cloudfunctions.net/" + name;
    }

    // Posts {"data": params}; the TaggedHolder callback completes the task with the decoded answer.
    public Task<CallResult> call(String url, Object params, CallOptions options) {
        TaskCompletionSource<CallResult> source = new TaskCompletionSource<>();
        String body = new JSONObject(Collections.singletonMap("data", params)).toString();
        Request request = new Request.Builder().url(url)
                .post(RequestBody.create(body, MediaType.get("application/json"))).build();
        // The read timeout follows the call's, so a slow answer within it is not cut short.
        HTTP.newBuilder().callTimeout(options.timeout, options.timeUnit).readTimeout(options.timeout, options.timeUnit)
                .build().newCall(request).enqueue(new TaggedHolder(0, source, null));
        return source.getTask();
    }
}

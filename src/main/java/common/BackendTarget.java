package common;

// Where a transport event goes.
public class BackendTarget {
    public final String backendName;

    public BackendTarget(String backendName) {
        this.backendName = backendName;
    }
}

package remote;

// RPC access to the backend.
public final class DatastoreCore {
    public final ChannelCore channel;

    public DatastoreCore(ChannelCore channel) {
        this.channel = channel;
    }
}

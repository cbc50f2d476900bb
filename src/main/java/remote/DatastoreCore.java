/*
 * Holds one ChannelCore reference, fixed at construction and read through the public field.
 */
package remote;

public final class DatastoreCore {
    public final ChannelCore channel;

    public DatastoreCore(ChannelCore channel) {
        this.channel = channel;
    }
}

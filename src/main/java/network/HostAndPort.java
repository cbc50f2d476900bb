package network;

// The Functions emulator's address.
public class HostAndPort {
    public final String host;
    public final int port;

    public HostAndPort(String host, int port) {
        this.host = host;
        this.port = port;
    }
}

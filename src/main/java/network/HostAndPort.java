package network;

// The Functions emulator's address.
public record HostAndPort(String host, int port) {
}

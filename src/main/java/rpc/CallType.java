package rpc;

// Kind of RPC call.
public enum CallType {
    SERVER_STREAMING
}

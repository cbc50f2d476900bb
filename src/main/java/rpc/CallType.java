/*
 * Enumerates RPC call kinds; server streaming is the only one listed.
 */
package rpc;

public enum CallType {
    SERVER_STREAMING
}

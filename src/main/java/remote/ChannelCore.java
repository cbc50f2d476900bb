/*
 * Bundles a CallProvider and an ExecutorHolder named workerQueue into one holder whose references
 * are set once in the constructor.
 */
package remote;

import asyncutil.ExecutorHolder;
import handles.CallProvider;

public final class ChannelCore {
    public final CallProvider callProvider;
    public final ExecutorHolder workerQueue;

    public ChannelCore(CallProvider callProvider, ExecutorHolder workerQueue) {
        this.callProvider = callProvider;
        this.workerQueue = workerQueue;
    }
}

package cacheindex;

import common.ClientProvider;

// The persistent cache's index manager; it acts through the database's client.
public final class CacheIndexManager {
    public ClientProvider clientProvider;

    // The first commit builds it as (21, false); neither value picks any behaviour here.
    public CacheIndexManager(int tag, boolean flag) {
    }
}

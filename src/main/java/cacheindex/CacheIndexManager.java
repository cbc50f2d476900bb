package cacheindex;

import common.ClientProvider;

public final class CacheIndexManager {
    public ClientProvider clientProvider;

    // The first commit builds it as (21, false); neither value picks any behaviour here.
    public CacheIndexManager(int tag, boolean flag) {
    }
}

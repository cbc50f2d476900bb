package firestoreplugin;

// The index-manager action asked for, by ordinal.
public enum IndexManagerRequest {
    ENABLE_INDEX_AUTO_CREATION, DISABLE_INDEX_AUTO_CREATION, DELETE_ALL_INDEXES
}

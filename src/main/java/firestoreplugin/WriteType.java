package firestoreplugin;

// The kind of a transaction or batch write; a batch skips GET.
public enum WriteType {
    GET, UPDATE, SET, DELETE
}

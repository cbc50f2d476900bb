package collect;

// The immutable list a ListBuilder makes.
public final class RegularList extends ImmutableSeq {
    RegularList(Object[] items) {
        super(items);
    }
}

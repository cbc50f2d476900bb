package collect;

import java.util.AbstractList;

// A list that cannot change.
public class ImmutableSeq extends AbstractList<Object> {
    final Object[] items;

    ImmutableSeq(Object[] items) {
        this.items = items;
    }

    // A RegularList cannot change either, so it is shared rather than copied.
    public static ImmutableSeq copyOf(RegularList list) {
        return list;
    }

    @Override
    public Object get(int index) {
        return items[index];
    }

    @Override
    public int size() {
        return items.length;
    }
}

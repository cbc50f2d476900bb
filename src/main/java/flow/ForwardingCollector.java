package flow;

import java.util.Objects;
import kotlin.jvm.internal.Ref;
import resume.Resumable;
import transform.ValueMapper;
import unit.Done;

// Drops a value whose key equals the previous value's key; the ref keeps that key.
public class ForwardingCollector implements Collector {
    // Marks "no value yet", so a null key still counts as a key.
    private static final Object NONE = new Object();
    private final Ref.ObjectRef<Object> ref;
    private final Collector downstream;
    private final ValueMapper mapper;

    public ForwardingCollector(Ref.ObjectRef<Object> ref, Collector downstream, ValueMapper mapper) {
        ref.element = NONE;
        this.ref = ref;
        this.downstream = downstream;
        this.mapper = mapper;
    }

    @Override
    public Object emit(Object value, Resumable c) {
        Object key = mapper.map(value);
        if (ref.element != NONE && Objects.equals(ref.element, key)) return Done.INSTANCE;
        ref.element = key;
        return downstream.emit(value, c);
    }
}

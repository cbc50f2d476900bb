// Stands in for Kotlin's Ref.ObjectRef: a mutable reference shared by a lambda and its caller.
package kotlin.jvm.internal;

public class o_2 {
    public Object element;
}

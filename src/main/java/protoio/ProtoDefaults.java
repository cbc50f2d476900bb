/*
 * Holds one shared empty protobuf extension registry for parsing messages that need no extensions.
 */
package protoio;

import com.google.protobuf.ExtensionRegistryLite;

public final class ProtoDefaults {
    public static final ExtensionRegistryLite registry = ExtensionRegistryLite.getEmptyRegistry();
}

// Stand-in for the deferred descriptor lambdas of kotlinx-serialization's JsonElementSerializer: each gives the
// descriptor of one JSON element kind, read from the library's own JsonElement descriptor (JsonLiteral's serializer is
// not reachable from outside its package).
package serialization.json;

import kotlinx.serialization.descriptors.SerialDescriptor;

public final class JsonElementSerializer {
    private static SerialDescriptor element(int index) {
        return kotlinx.serialization.json.JsonElementSerializer.INSTANCE.getDescriptor().getElementDescriptor(index);
    }

    public static SerialDescriptor b() { return element(0); }

    public static SerialDescriptor c() { return element(1); }

    public static SerialDescriptor d() { return element(2); }

    public static SerialDescriptor e() { return element(3); }

    public static SerialDescriptor f() { return element(4); }
}

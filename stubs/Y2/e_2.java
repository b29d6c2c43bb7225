// Stand-in for kotlin.jvm.internal.Intrinsics under its obfuscated name: hands each call on to Kotlin's own.
package Y2;

import kotlin.jvm.internal.Intrinsics;

public final class e_2 {
    public static void g(String propertyName) {
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }

    public static void b(Object value) {
        Intrinsics.checkNotNull(value);
    }

    public static void e(Object value, String name) {
        Intrinsics.checkNotNullParameter(value, name);
    }
}

// Stand-in for Kotlin's string equality helper under its obfuscated name.
package g3;

public final class o_2 {
    public static boolean G(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}

// Stand-in for kotlin.jvm.internal.Ref.FloatRef under its obfuscated name: a mutable float.
package Y2;

public final class i_2 {
    public float h;
}

// Stand-in for Play Billing's QueryProductDetailsParams under its obfuscated name.
package V0;

import L0.l_2;
import com.google.android.gms.internal.play_billing.zzco;

public final class f_2 {
    public final zzco products;

    public f_2(l_2 builder) {
        products = (zzco) builder.i;
    }
}

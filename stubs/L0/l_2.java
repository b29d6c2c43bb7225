// Stand-in for Play Billing's QueryProductDetailsParams.Builder under its obfuscated name: u() sets the product
// list, kept in i.
package L0;

import com.google.android.gms.internal.play_billing.zzco;
import java.util.ArrayList;
import java.util.List;

public final class l_2 {
    public Object i;

    public l_2(int kind, boolean unused) {
    }

    public void u(List<?> products) {
        i = products.isEmpty() ? null : new zzco(new ArrayList<Object>(products));
    }
}

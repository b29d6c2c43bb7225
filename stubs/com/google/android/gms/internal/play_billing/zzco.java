// Stand-in for Play Billing's shaded immutable list under its obfuscated name.
package com.google.android.gms.internal.play_billing;

import java.util.Collections;
import java.util.List;

public final class zzco {
    public final List<Object> items;

    public zzco(List<Object> items) {
        this.items = Collections.unmodifiableList(items);
    }
}

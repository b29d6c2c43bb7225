// Stand-in for WorkManager's ConstraintProxyUpdateReceiver: only its log tag is used.
package androidx.work.impl.background.systemalarm;

/**
 * Not a BroadcastReceiver, unlike WorkManager's.
 */
public class ConstraintProxyUpdateReceiver {
    public static final String TAG = "ConstrntProxyUpdtRecvr";
}

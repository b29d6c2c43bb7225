// Stand-in for WorkManager's constraint proxy receivers (only their class literals are used).
package androidx.work.impl.background.systemalarm;

/**
 * Extends nothing, whereas WorkManager's ConstraintProxy is a BroadcastReceiver.
 */
public class ConstraintProxy {
    public static class BatteryNotLowProxy extends ConstraintProxy {
    }

    public static class BatteryChargingProxy extends ConstraintProxy {
    }

    public static class StorageNotLowProxy extends ConstraintProxy {
    }

    public static class NetworkStateProxy extends ConstraintProxy {
    }
}

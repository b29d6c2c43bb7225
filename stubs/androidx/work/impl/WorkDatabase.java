// Stand-in for WorkManager's WorkDatabase (types only).
package androidx.work.impl;

public abstract class WorkDatabase {
    public abstract Dao workSpecDao();

    public interface Dao {
        Spec getWorkSpec(String id);
    }

    public interface Spec {
        boolean isEligible();
    }
}

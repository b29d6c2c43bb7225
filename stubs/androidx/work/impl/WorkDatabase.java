// Stand-in for WorkManager's WorkDatabase (types only: n() is its work-spec dao).
package androidx.work.impl;

public abstract class WorkDatabase {
    public abstract Dao n();

    public interface Dao {
        Spec getWorkSpec(String id);
    }

    public interface Spec {
        boolean isEligible();
    }
}

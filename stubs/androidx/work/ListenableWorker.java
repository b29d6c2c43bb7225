// Stand-in for WorkManager's ListenableWorker (only the type of its Result is used).
package androidx.work;

public abstract class ListenableWorker {
    /**
     * Has none of WorkManager's success, failure or retry factories.
     */
    public abstract static class Result {
    }
}

// Stand-in for WorkManager's ListenableWorker.Result under its obfuscated name (only its type is used).
package androidx.work;

public class m_2 {
}

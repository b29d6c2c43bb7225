/*
 * Holds work specs keyed by string and a separate set of tracked specs, and passes collections of
 * specs to Constraints.replace.
 */
package app.tracking

import androidx.work.impl.WorkDatabase

/** The work specs tracked for their constraints (TaskRunnable 5). */
class Tracker(val constraints: Constraints) {
    val lock = Any()
    val workSpecs = HashMap<String, WorkDatabase.Spec>()
    val trackedSpecs = HashSet<WorkDatabase.Spec>()

    interface Constraints {
        fun replace(specs: Collection<WorkDatabase.Spec>)
    }
}

/*
 * Exposes only the returned items, which may contain nulls.
 */
package app.queries

/** A billing query's answer (TaskRunnable 7 to 10). */
interface QueryResponse {
    val items: List<Any?>
}

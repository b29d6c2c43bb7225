/*
 * Gives the group at an index; the value may be null.
 */
package app.text

/** Groups by index (MappingFunction 1). */
interface GroupCollection {
    fun getGroup(index: Int): Any?
}

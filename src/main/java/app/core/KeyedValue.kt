/*
 * Exposes just a nullable key, read by MappingFunction mode 3.
 */
package app.core

/** A value with a key (MappingFunction 3). */
interface KeyedValue {
    val key: Any?
}

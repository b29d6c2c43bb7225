package app.view

/** A collection that MappingFunction 0 prints (library internals). */
abstract class BaseCollection

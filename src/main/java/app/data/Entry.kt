package app.data

/** An entry of an EntryContainer (MappingFunction 2). */
interface Entry

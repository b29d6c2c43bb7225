package app.storage

import app.data.Entry

/** A container of entries (MappingFunction 2). */
interface EntryContainer

/** An entry seen through its container (MappingFunction 2). */
class EntryHandle(val container: EntryContainer, val entry: Entry)

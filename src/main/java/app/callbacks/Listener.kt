package app.callbacks

/** A listener registered with a work scheduler (TaskRunnable 6). */
interface Listener

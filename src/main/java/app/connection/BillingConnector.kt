package app.connection

/** A billing connection handed to BillingManager.connectConnector (TaskRunnable 10). */
interface BillingConnector

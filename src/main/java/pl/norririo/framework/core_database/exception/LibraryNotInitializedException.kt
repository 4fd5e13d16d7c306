package pl.norririo.framework.core_database.exception

/**
 * Thrown when the database library is read before DatabaseApplication.initialize has run.
 */
class LibraryNotInitializedException :
    IllegalStateException("Database library is not initialized: call DatabaseApplication.initialize first")

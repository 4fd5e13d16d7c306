package pl.norririo.library.searchLibrary.limit

/**
 * How many results one source may return for a query: NoLimit or NumberLimit.
 */
sealed interface Limit

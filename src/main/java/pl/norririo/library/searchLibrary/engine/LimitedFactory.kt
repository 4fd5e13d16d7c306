package pl.norririo.library.searchLibrary.engine

import pl.norririo.library.searchLibrary.limit.Limit
import pl.norririo.library.searchLibrary.source.SourceFactory

/**
 * A source factory paired with the limit that applies to every source it builds.
 */
class LimitedFactory(
    val sourceFactory: SourceFactory,
    val limit: Limit,
)

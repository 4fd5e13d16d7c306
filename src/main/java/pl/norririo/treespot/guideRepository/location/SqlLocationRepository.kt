package pl.norririo.treespot.guideRepository.location

import pl.norririo.framework.core_database.loader.SimpleLoader
import pl.norririo.treespot.guideCommon.location.repository.LocationRepository

/**
 * LocationRepository over the guide database.
 */
internal class SqlLocationRepository(private val simpleLoader: SimpleLoader) : LocationRepository

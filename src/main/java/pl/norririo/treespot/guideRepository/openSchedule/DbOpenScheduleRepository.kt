package pl.norririo.treespot.guideRepository.openSchedule

import pl.norririo.framework.core_database.loader.CoroutineSimpleLoader
import pl.norririo.treespot.guideCommon.openSchedule.OpenScheduleRepository

/**
 * OpenScheduleRepository over the guide database.
 */
internal class DbOpenScheduleRepository(private val coroutineSimpleLoader: CoroutineSimpleLoader) : OpenScheduleRepository

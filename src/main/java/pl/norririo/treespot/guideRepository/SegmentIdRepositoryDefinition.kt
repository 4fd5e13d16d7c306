/*
 * Registers SegmentIdRepository over the controlled router, the trip repository and the named
 * SimpleLoader.
 */
package pl.norririo.treespot.guideRepository

import org.koin.core.module.Module
import org.koin.core.qualifier.named
import pl.norririo.framework.core_database.loader.SimpleLoader
import pl.norririo.framework.core_treespot_framework.router.base.ControlledRouter
import pl.norririo.treespot.guideCommon.trip.repository.TripRepository
import pl.norririo.treespot.guideRepository.segment.ids.SegmentIdRepository

/**
 * A factory builds a new SegmentIdRepository on every get. It is not bound to an interface, so
 * callers must request this concrete type.
 */
internal fun Module.segmentIdRepository() = factory<SegmentIdRepository> {
    SegmentIdRepository(
        controlledRouter = get<ControlledRouter>(),
        tripRepository = get<TripRepository>(),
        simpleLoader = get<SimpleLoader>(named("TreespotDatabaseManager")),
    )
}

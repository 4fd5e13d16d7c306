/*
 * Picks which StyledSegmentsRepository implementation Koin provides by reading the router settings
 * from TreespotApplication each time the definition is invoked. The router type chooses between a
 * database-backed repository and GPX-backed ones. For GPX, a settings flag then chooses between
 * two GPX implementations. Each branch resolves from the scope only the dependencies its own
 * implementation takes, so a missing binding fails only for the mode that needs it.
 */
package pl.norririo.treespot.guideRepository

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import pl.norririo.framework.core_database.configuration.RouterType
import pl.norririo.framework.core_database.loader.SimpleLoader
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.framework.core_treespot_framework.router.base.ControlledRouter
import pl.norririo.treespot.guideCommon.segment.StyledSegmentsRepository
import pl.norririo.treespot.guideCommon.segment.storage.SegmentStorage
import pl.norririo.treespot.guideCommon.segment.style.decorator.StyledSegmentDecorator
import pl.norririo.treespot.guideCommon.segment.tag.RouteSegmentTagRepository
import pl.norririo.treespot.guideCommon.trip.repository.TripRepository
import pl.norririo.treespot.guideRepository.segment.DatabaseStyledSegmentsRepository
import pl.norririo.treespot.guideRepository.segment.GpxStyledSegmentsRepository
import pl.norririo.treespot.guideRepository.segment.OldGpxStyledSegmentsRepository
import pl.norririo.treespot.guideRepository.segment.ids.SegmentIdRepository

internal object StyledSegmentsRepositoryDefinition : (Scope, DefinitionParameters) -> StyledSegmentsRepository {
    override fun invoke(scope: Scope, it: DefinitionParameters): StyledSegmentsRepository {
        // The settings are read once into a local, so the type check and the experimental GPX flag
        // both come from the same routerSettings object.
        val routerSettings = TreespotApplication.settings.routerSettings
        // Because this when is an expression with no else, it has to be exhaustive. A NONE setting
        // throws an IllegalArgumentException with no message, so resolving this repository fails.
        return when (routerSettings.routerType) {
            // Segments cannot be provided without a configured router
            RouterType.NONE -> throw IllegalArgumentException()
            // Navigation mode combines the controlled router, segment ids, the qualified database
            // loader, tag lookups and the style decorator. All five must be resolvable in this
            // scope.
            RouterType.NAVIGATION -> DatabaseStyledSegmentsRepository(
                scope.get<ControlledRouter>(),
                scope.get<SegmentIdRepository>(),
                scope.get<SimpleLoader>(named("TreespotDatabaseManager")),
                scope.get<RouteSegmentTagRepository>(),
                scope.get<StyledSegmentDecorator>(),
            )

            // Both GPX variants need TripRepository. Only the experimental one also needs
            // SegmentStorage and the decorator.
            RouterType.GPX -> {
                // For example, GPX with useExperimentalGpxRepository set to true yields
                // GpxStyledSegmentsRepository. Set to false, it yields
                // OldGpxStyledSegmentsRepository, which takes the ControlledRouter in place of
                // segment storage.
                if (routerSettings.useExperimentalGpxRepository)
                    GpxStyledSegmentsRepository(
                        scope.get<SegmentStorage>(),
                        scope.get<TripRepository>(),
                        scope.get<StyledSegmentDecorator>(),
                    )
                else
                    OldGpxStyledSegmentsRepository(
                        scope.get<ControlledRouter>(),
                        scope.get<TripRepository>(),
                    )
            }
        }
    }
}

/*
 * Looks up the categories of a trip in the repository, then passes them to the subclass's
 * four-argument decorate, together with the segment, the trip and the tag values.
 */
package pl.norririo.treespot.guideCommon.segment.style.decorator

import pl.norririo.treespot.guideCommon.category.Category
import pl.norririo.treespot.guideCommon.category.repository.CategoryRepository
import pl.norririo.treespot.guideCommon.segment.StyledSegment
import pl.norririo.treespot.guideCommon.segment.tag.RouteSegmentTagValue
import pl.norririo.treespot.guideCommon.trip.Trip

abstract class CategoryStyledSegmentDecorator(
    private val categoryRepository: CategoryRepository
) : StyledSegmentDecorator {

    override suspend fun decorate(styledSegment: StyledSegment, trip: Trip, tagValues: List<RouteSegmentTagValue>) {
        // The repository is queried on every decorate call, and nothing here caches the result.
        val categories = categoryRepository.getCategoriesOf(trip.id)
        decorate(styledSegment, trip, tagValues, categories)
    }

    /**
     * Subclasses apply their styling from the trip's child categories, which have already been
     * looked up.
     */
    abstract suspend fun decorate(styledSegment: StyledSegment, trip: Trip, tagValues: List<RouteSegmentTagValue>, categories: List<Category.Child>)
}

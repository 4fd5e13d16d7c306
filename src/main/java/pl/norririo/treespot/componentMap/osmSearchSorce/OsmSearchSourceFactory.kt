/*
 * Supplies search sources to the search library. Each create call builds a new OsmSearchSource,
 * and every source shares the one OsmRepository given to this factory.
 */
package pl.norririo.treespot.componentMap.osmSearchSorce

import pl.norririo.library.searchLibrary.source.SearchSource
import pl.norririo.library.searchLibrary.source.SourceFactory
import pl.norririo.traseo.osmSearch.OsmRepository

class OsmSearchSourceFactory(
    private val osmRepository: OsmRepository,
) : SourceFactory {
    override fun create(): SearchSource {
        return OsmSearchSource(osmRepository)
    }
}

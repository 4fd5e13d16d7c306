/*
 * Factory that gives the search library a new DefaultSearchSource on each create call instead of
 * one shared instance.
 */
package pl.norririo.treespot.componentMap.defaultSearchSource

import pl.norririo.library.searchLibrary.source.SearchSource
import pl.norririo.library.searchLibrary.source.SourceFactory

class DefaultSearchSourceFactory : SourceFactory {

    override fun create(): SearchSource {
        return DefaultSearchSource()
    }
}

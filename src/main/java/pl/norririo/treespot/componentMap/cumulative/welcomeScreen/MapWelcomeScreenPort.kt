/*
 * Callback contract for reporting that a search result was selected or removed.
 */
package pl.norririo.treespot.componentMap.cumulative.welcomeScreen

import pl.norririo.library.searchLibrary.result.SearchResult

interface MapWelcomeScreenPort {
    fun onResultSelected(result: SearchResult)
    fun onResultRemoved()
}

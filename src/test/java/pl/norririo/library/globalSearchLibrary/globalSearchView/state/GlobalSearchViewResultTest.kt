/*
 * Folds two results into GlobalSearchState with toViewState. StartQueering sets the first flag and
 * the focus and keeps the typed query. ShowResult, applied to that state, clears the flag, drops
 * the query to its default and stores the chosen result with its name as label text. The focus is
 * kept throughout.
 */
package pl.norririo.library.globalSearchLibrary.globalSearchView.state

import org.junit.Assert.assertEquals
import org.junit.Test
import pl.norririo.library.android_utils_library.Text
import pl.norririo.library.photo_utils_library.Photo
import pl.norririo.library.searchLibrary.result.DefaultSearchResult

class GlobalSearchViewResultTest {

    @Test
    fun selectedResultEndsQueeringAndShowsOnTheLabel() {
        val wawel = DefaultSearchResult.Id(1, "Wawel", Photo.Resource(0))

        val queering = GlobalSearchViewResult.StartQueering.toViewState(GlobalSearchState(false, ongoingQuery = "Wa"))
        val selected = GlobalSearchViewResult.ShowResult(wawel).toViewState(queering)

        assertEquals(GlobalSearchState(true, isFocused = true, ongoingQuery = "Wa"), queering)
        assertEquals(GlobalSearchState(false, wawel, Text.String("Wawel"), isFocused = true), selected)
    }
}

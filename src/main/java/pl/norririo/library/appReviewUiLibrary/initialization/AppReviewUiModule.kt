/*
 * Builds a Koin module whose view model definition makes ReviewViewModel from the object that
 * ReviewFactory creates.
 */
package pl.norririo.library.appReviewUiLibrary.initialization

import org.koin.android.viewmodel.dsl.viewModel
import org.koin.dsl.module

import pl.norririo.library.appReviewLibrary.review.ReviewFactory
import pl.norririo.library.appReviewUiLibrary.dialog.ReviewViewModel

object AppReviewUiModule {
    operator fun invoke() = module {
        // ReviewFactory must already be registered in Koin, or this lookup fails.
        viewModel { ReviewViewModel(get<ReviewFactory>().create()) }
    }
}

/*
 * Each invoke builds a new Koin module whose CategoryListViewModel gets its repository from the
 * container by type.
 */
package pl.norririo.treespot.componentCategories.moduleConfiguration

import org.koin.android.viewmodel.dsl.viewModel
import org.koin.dsl.module
import pl.norririo.treespot.componentCategories.screen.CategoryListViewModel

object CategoriesModule {

    operator fun invoke() = module {
        viewModel {
            CategoryListViewModel(
                repository = get()
            )
        }
    }
}

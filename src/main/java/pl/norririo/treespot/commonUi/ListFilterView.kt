/*
 * Filter bar that shows the currently selected category and forwards taps on its open button to a
 * listener. Callers set onOpenFilterClick and call bind whenever the selection changes, and bind
 * picks the title text from the category state.
 */
package pl.norririo.treespot.commonUi

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.button.MaterialButton
import pl.norririo.library.photo_utils_library.Photo
import pl.norririo.library.view_utils_library.layoutInflater
import pl.norririo.library.view_utils_library.onClick

class ListFilterView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    init {
        layoutInflater.inflate(R.layout.view_filter_list, this, true)
        // The handler reads onOpenFilterClick at tap time, so a listener set after construction is
        // still used, and a null listener makes the tap do nothing.
        findViewById<MaterialButton>(R.id.list_filter_open_button).onClick {
            onOpenFilterClick?.invoke()
        }
    }

    var onOpenFilterClick: (() -> Unit)? = null

    /**
     * For example, Many shows the several-categories string, None shows the any-category string,
     * and Concrete shows its own text.
     */
    fun bind(selectedCategory: SelectedCategory) {
        when (selectedCategory) {
            is SelectedCategory.Concrete -> bindCategory(selectedCategory.text)
            SelectedCategory.None -> bindNoneCategoryPicked()
            SelectedCategory.Many -> bindManyCategoriesPicked()
        }
    }

    private fun bindManyCategoriesPicked() {
        findViewById<TextView>(R.id.list_filter_category_title).text =
            context.getString(R.string.several_categories)
    }

    private fun bindCategory(categoryName: String?) {
        findViewById<TextView>(R.id.list_filter_category_title).text = categoryName
    }

    private fun bindNoneCategoryPicked() {
        findViewById<TextView>(R.id.list_filter_category_title).setText(R.string.any_category)
    }

    /**
     * A closed set of selection states, so the when in bind covers every case without an else
     * branch.
     */
    sealed class SelectedCategory {

        object Many : SelectedCategory()
        object None : SelectedCategory()
        class Concrete(val text: String, val iconPhotoSource: Photo) : SelectedCategory()
    }
}

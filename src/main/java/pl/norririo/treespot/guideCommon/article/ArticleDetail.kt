/*
 * Wraps an Article with its detail data (HTML description, parent id, categories, multimedia,
 * dates and parameter values) so one object can serve as Photographed, Named, Dated and
 * Parametrized. The name, photo and words table come from the wrapped article. The dates are held
 * as separate fields, so dateAdd here need not match article.dateAdd.
 */
package pl.norririo.treespot.guideCommon.article

import java.util.Date

import pl.norririo.library.photo_utils_library.Photo
import pl.norririo.treespot.coretreespotbridge.multimedia.ImageSize
import pl.norririo.treespot.guideCommon.category.Category
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.item.Parametrized
import pl.norririo.treespot.guideCommon.multimedia.ItemMultimedia
import pl.norririo.treespot.guideCommon.parameter.ParameterValue
import pl.norririo.treespot.treespotCommon.baseItem.Dated
import pl.norririo.treespot.treespotCommon.baseItem.HtmlDescription
import pl.norririo.treespot.treespotCommon.baseItem.Named
import pl.norririo.treespot.treespotCommon.baseItem.Photographed

data class ArticleDetail(val article: Article,
                         val description: HtmlDescription,
                         val parentId: ItemId,
                         val inCategories: List<Category.Child>,
                         val multimedia: List<ItemMultimedia>,
                         override val dateAdd: Date?,
                         override val dateModify: Date?,
                         override val params: List<ParameterValue>) : Photographed,
        Named,
        Dated,
        Parametrized {
    /**
     * Delegated, so the name always matches article.name.
     */
    override val name: String
        get() = article.name

    /**
     * The same fallback rule applies: noPhoto is returned when the wrapped article's picture id is
     * 0.
     */
    override fun getPhoto(size: ImageSize, noPhoto: Photo): Photo = article.getPhoto(size, noPhoto)

    /**
     * Taken from the wrapped article rather than built from description or params.
     */
    override val wordsTable: List<String>
        get() = article.wordsTable
}

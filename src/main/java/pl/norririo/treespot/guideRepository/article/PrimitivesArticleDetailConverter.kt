/*
 * Builds a full ArticleDetail from one row of item attributes. The basic Article comes from
 * PrimitivesArticleConverter. Description, parent id and dates are added from the same reader. The
 * categories, multimedia and parameters are loaded elsewhere and handed to the constructor, so
 * this class itself does no lookups.
 */
package pl.norririo.treespot.guideRepository.article

import java.util.Date

import pl.norririo.treespot.guideCommon.article.ArticleDetail
import pl.norririo.treespot.guideCommon.category.Category
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.multimedia.ItemMultimedia
import pl.norririo.treespot.guideCommon.parameter.ParameterValue
import pl.norririo.treespot.treespotCommon.attributes.reader.PrimitivesReader
import pl.norririo.treespot.treespotCommon.baseItem.HtmlDescription

class PrimitivesArticleDetailConverter(
    val categories: List<Category.Child>,
    val multimediaList: List<ItemMultimedia>,
    val params: List<ParameterValue>,
) {
    /**
     * The reader must already point at the item's row. All fields are read from that same row.
     */
    fun convert(attributesReader: PrimitivesReader): ArticleDetail {
        // Custom attributes are passed as null here.
        val article = PrimitivesArticleConverter.convert(attributesReader, null)
        val description = attributesReader.getString("item_translation.description")
        val parentId = attributesReader.getInt("item.parent_id")
        val dateAdd = attributesReader.getDate("item.date_add")
        val dateModify = attributesReader.getDate("item.date_modify")
        // When the item was never modified, the creation date is used as the modification date.
        // For example, if date_modify is null and date_add is set, dateModify gets the date_add
        // value. The result is null only when both dates are null.
        val lastModify: Date? = dateModify ?: dateAdd

        // A missing description becomes an empty HtmlDescription. The original dateAdd is kept as
        // read, while dateModify gets the fallback value.
        return ArticleDetail(
            article = article,
            description = HtmlDescription(description.orEmpty()),
            parentId = ItemId(parentId),
            inCategories = categories,
            multimedia = multimediaList,
            dateAdd = dateAdd,
            dateModify = lastModify,
            params = params,
        )
    }
}

/*
 * Turns one row of item attributes, read by column key, into an Article holding its id, name,
 * category and photo id. Any custom attributes the caller passes in are attached unchanged.
 */
package pl.norririo.treespot.guideRepository.article

import java.util.HashMap

import pl.norririo.treespot.guideCommon.article.Article
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.treespotCommon.attributes.reader.PrimitivesReader

object PrimitivesArticleConverter {
    fun convert(attributesReader: PrimitivesReader, customAttributes: HashMap<String, Any>?): Article {
        // The keys name the query's columns, so they must match the aliases the SQL that fills the
        // reader produces.
        val id = attributesReader.getInt("item.id")
        val name = attributesReader.getString("item_translation.name")
        val categoryId = attributesReader.getInt("item.category_id")
        val photoId = attributesReader.getInt("photo_id")

        return Article(
            id = ItemId(id),
            name = name.orEmpty(),
            categoryId = categoryId,
            pictureId = photoId,
            customAttributes = customAttributes,
        )
    }
}

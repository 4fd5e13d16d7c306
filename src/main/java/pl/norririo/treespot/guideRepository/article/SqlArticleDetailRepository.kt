/*
 * Loads one article's full detail by item id. It runs a single-item SQL query on the IO dispatcher
 * and reads the first row of the result. It fetches the item's multimedia, categories and
 * parameter values from their repositories. The row and these lists then go to
 * PrimitivesArticleDetailConverter, which assembles the ArticleDetail.
 */
package pl.norririo.treespot.guideRepository.article

import android.database.Cursor

import kotlinx.coroutines.withContext

import pl.norririo.coroutinedispatchers.DispatcherProvider
import pl.norririo.framework.core_database.loader.SimpleLoader
import pl.norririo.framework.treespot_database.sqlBuilder.ItemSqlBuilder
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.treespot.guideCommon.article.ArticleDetail
import pl.norririo.treespot.guideCommon.article.repository.ArticleDetailRepository
import pl.norririo.treespot.guideCommon.category.Category
import pl.norririo.treespot.guideCommon.category.repository.CategoryRepository
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.multimedia.ItemMultimedia
import pl.norririo.treespot.guideCommon.multimedia.ItemMultimediaRepository
import pl.norririo.treespot.guideCommon.parameter.ParameterRepository
import pl.norririo.treespot.guideCommon.parameter.ParameterValue
import pl.norririo.treespot.treespotCommon.attributes.reader.CursorPrimitivesReader

class SqlArticleDetailRepository(
    private val itemMultimediaRepository: ItemMultimediaRepository,
    private val categoryRepository: CategoryRepository,
    private val simpleLoader: SimpleLoader,
    private val parameterRepository: ParameterRepository,
) : ArticleDetailRepository {

    /**
     * The query, the cursor reads and the three repository calls all run on DispatcherProvider.IO,
     * so callers may invoke this from the main thread.
     */
    override suspend fun getArticleDetail(itemId: ItemId): ArticleDetail = withContext(DispatcherProvider.IO) {
        val sql = ItemSqlBuilder()
            .withAllForItem()
            .filterById {
                // The filter limits the query to rows whose id equals the raw item id.
                FilterOption.EQ(it, itemId.rawValue)
            }.buildSql()
        // If the loader returns null, the !! throws a NullPointerException out of this suspend
        // function.
        val cursor = simpleLoader.simpleLoad(sql)!!
        // The use block closes the cursor after the detail is built, and also when any step inside
        // throws.
        return@withContext cursor.use {
            cursor.moveToFirst()

            // The three lookups run one after another while the cursor stays open. Each is keyed
            // by the same item id as the SQL filter.
            val multimediaList = itemMultimediaRepository.get(itemId)
            val categories = categoryRepository.getCategoriesOf(itemId)
            val params = parameterRepository.getValuesForItem(itemId)

            cursor.createArticleDetailFromCursor(
                multimediaList = multimediaList,
                categories = categories,
                params = params,
            )
        }
    }

    /**
     * This wraps the cursor, already moved to its first row, in a reader and converts that row.
     * The results of the separate lookups are attached to the article.
     */
    private fun Cursor.createArticleDetailFromCursor(
        multimediaList: List<ItemMultimedia>,
        categories: List<Category.Child>,
        params: List<ParameterValue>,
    ): ArticleDetail {
        val reader = CursorPrimitivesReader(this)
        return PrimitivesArticleDetailConverter(
            categories = categories,
            multimediaList = multimediaList,
            params = params,
        ).convert(reader)
    }
}

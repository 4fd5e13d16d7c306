/*
 * Declares suspending access to news lists, news categories and single news details.
 */
package pl.norririo.treespot.guideCommon.news.repository

import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.news.News
import pl.norririo.treespot.guideCommon.news.NewsCategory
import pl.norririo.treespot.guideCommon.news.NewsDetail

interface NewsRepository {
    suspend fun getNews(): List<News>
    /**
     * Narrows the list to one category, given as an ItemId.
     */
    suspend fun getNews(categoryId: ItemId): List<News>
    suspend fun getNewsCategories(): List<NewsCategory>
    suspend fun getNewsDetail(id: ItemId): NewsDetail
}

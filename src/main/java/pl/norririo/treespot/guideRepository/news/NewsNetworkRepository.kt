/*
 * Implements NewsRepository over NewsApi. Each method runs the blocking Retrofit call on the IO
 * dispatcher and parses the body with the matching converter or with Moshi. The unfiltered news
 * list is fetched once and then served from loadedNews, while category lists, categories and
 * details are fetched on every call.
 */
package pl.norririo.treespot.guideRepository.news

import com.github.alvezo.extendedMoshi.creation.toJsonReader
import com.squareup.moshi.Moshi
import kotlinx.coroutines.withContext
import pl.norririo.coroutinedispatchers.DispatcherProvider
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.news.News
import pl.norririo.treespot.guideCommon.news.NewsCategory
import pl.norririo.treespot.guideCommon.news.NewsDetail
import pl.norririo.treespot.guideCommon.news.repository.NewsRepository

class NewsNetworkRepository(private val api: NewsApi) : NewsRepository {

    private var loadedNews: List<News>? = null

    override suspend fun getNews(): List<News> = withContext(DispatcherProvider.IO) {
        // The first successful load is stored, so later calls return the same list without network
        // access; a failed load stores nothing.
        loadedNews ?: loadFromApi().also {
            loadedNews = it
        }
    }

    override suspend fun getNews(categoryId: ItemId): List<News> = withContext(DispatcherProvider.IO) {
        api.getNewsWithCategory(categoryId = categoryId.rawValue).execute().body()!!.run {
            NewsJsonConverter.fromJson(byteStream().toJsonReader())
        }
    }

    override suspend fun getNewsCategories(): List<NewsCategory> = withContext(DispatcherProvider.IO) {
        api.getNewsCategories().execute().body()!!.string().run {
            // The whole categories body is read as a string and mapped through NewsCategoryJson,
            // whose id and name entries become NewsCategory values.
            Moshi.Builder().build().adapter(NewsCategoryJson::class.java).fromJson(this)!!.categories.map {
                NewsCategory(id = ItemId(it.id), name = it.name)
            }
        }
    }

    private fun loadFromApi(): List<News> {
        val response = api.getNews().execute()
        return response.body()!!.run {
            NewsJsonConverter.fromJson(byteStream().toJsonReader())
        }
    }

    override suspend fun getNewsDetail(id: ItemId): NewsDetail = withContext(DispatcherProvider.IO) {
        api.getNewsDetail(id = id.rawValue).execute().body()!!.run {
            NewsDetailJsonConverter.fromJson(byteStream().toJsonReader())
        }
    }
}

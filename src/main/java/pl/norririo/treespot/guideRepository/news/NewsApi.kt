/*
 * Declares the Retrofit endpoints for the news list, news categories and single article or item
 * details, each returning the raw response body for callers to parse. Paths with a lang segment
 * default it to the current locale, evaluated on every call; the categories endpoint has no locale
 * segment.
 */
package pl.norririo.treespot.guideRepository.news

import okhttp3.ResponseBody
import pl.norririo.framework.core_database.language.LanguageManager
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface NewsApi {

    @GET("{lang}/api/news")
    fun getNews(@Path("lang") lang: String = LanguageManager.currentLocale.toString()): Call<ResponseBody>

    /**
     * Same path as getNews; categoryId is added as the category query parameter.
     */
    @GET("{lang}/api/news")
    fun getNewsWithCategory(@Path("lang") lang: String = LanguageManager.currentLocale.toString(), @Query("category") categoryId: Int): Call<ResponseBody>

    @GET("api/newsCategories")
    fun getNewsCategories(): Call<ResponseBody>

    @GET("{lang}/api/article/{id}")
    fun getNewsDetail(
        @Path("id") id: Int?,
        @Path("lang") lang: String = LanguageManager.currentLocale.toString()
    ): Call<ResponseBody>

    @GET("{lang}/api/item/{id}")
    fun getItemNewsDetail(
        @Path("id") id: Int?,
        @Path("lang") lang: String = LanguageManager.currentLocale.toString()
    ): Call<ResponseBody>
}

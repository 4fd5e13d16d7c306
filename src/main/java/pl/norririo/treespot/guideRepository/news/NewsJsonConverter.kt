/*
 * Parses a news list response. fromJson expects an object whose news field holds an array, and
 * parseNews turns each element into a News with its id, title, thumbnail URL and date.
 */
package pl.norririo.treespot.guideRepository.news

import com.github.alvezo.extendedMoshi.read.ReadType
import com.github.alvezo.extendedMoshi.read.createReadObjectMap
import com.squareup.moshi.JsonReader
import java.text.SimpleDateFormat
import java.util.Locale
import pl.norririo.library.photo_utils_library.Photo
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.news.News

object NewsJsonConverter {

    fun fromJson(jsonReader: JsonReader): List<News> {
        val map = jsonReader.createReadObjectMap(
            "news" to ReadType.Custom(this::parseNews),
        )

        return map.getCustom("news")
    }

    private fun parseNews(jsonReader: JsonReader): List<News> {
        return mutableListOf<News>().apply {
            jsonReader.beginArray()
            while (jsonReader.hasNext()) {
                // date is read with nextString, so it has to be a string in yyyy-MM-dd HH:mm:ss
                // form; it is parsed with the US locale.
                val map = jsonReader.createReadObjectMap(
                    "id" to ReadType.Int,
                    "title" to ReadType.String,
                    "thumb" to ReadType.String,
                    "date" to ReadType.Custom { reader ->
                        SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(reader.nextString())
                    },
                )

                // Here thumb is a URL string wrapped as Photo.Url, not a multimedia id as in the
                // detail response.
                add(
                    News(
                        id = ItemId(rawValue = map.getInt("id")),
                        name = map.getString("title"),
                        photo = Photo.Url(map.getString("thumb")),
                        date = map.getCustom("date"),
                        null,
                    )
                )
            }
            // Closing the array leaves the reader after the news value, so the outer object read
            // can go on.
            jsonReader.endArray()
        }
    }

}

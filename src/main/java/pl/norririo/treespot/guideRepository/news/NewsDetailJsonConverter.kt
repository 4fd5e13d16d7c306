/*
 * Turns one article JSON object into a NewsDetail. fromJson reads the scalar fields, gives the
 * media array to parseMedia and the two timestamps to inline parsers, then puts the thumbnail
 * image ahead of the media. Each media entry keeps only its id, and the other three image strings
 * are left empty.
 */
package pl.norririo.treespot.guideRepository.news

import com.github.alvezo.extendedMoshi.read.ReadType
import com.github.alvezo.extendedMoshi.read.createReadObjectMap
import com.squareup.moshi.JsonReader
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.multimedia.ItemMultimedia
import pl.norririo.treespot.guideCommon.multimedia.MultimediaId
import pl.norririo.treespot.guideCommon.news.NewsDetail
import pl.norririo.treespot.treespotCommon.baseItem.HtmlDescription

object NewsDetailJsonConverter {

    fun fromJson(jsonReader: JsonReader): NewsDetail {
        // Both timestamps accept a JSON null, which gives a null Date, or text in yyyy-MM-dd
        // HH:mm:ss form parsed with the US locale; the fields are then read back by name with
        // typed getters.
        val map = jsonReader.createReadObjectMap(
            "id" to ReadType.Int,
            "thumb_id" to ReadType.Int,
            "title" to ReadType.String,
            "content" to ReadType.String,
            "media" to ReadType.Custom(this::parseMedia),
            "date_add" to ReadType.Custom { reader ->
                if (reader.peek() == JsonReader.Token.NULL) reader.nextNull<Date>()
                else SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(reader.nextString())
            },
            "date_modify" to ReadType.Custom { reader ->
                if (reader.peek() == JsonReader.Token.NULL) reader.nextNull<Date>()
                else SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(reader.nextString())
            },
        )

        // The thumbnail is shown as the first media item
        val media = map.getCustom<MutableList<ItemMultimedia>>("media")
        // Inserting at index 0 needs a mutable list, which parseMedia builds with mutableListOf.
        // With media ids 5 and 6 and thumb_id 4, the list becomes 4, 5, 6.
        media.add(0,
            ItemMultimedia.ScaledPhoto.Image(
            MultimediaId(map.getInt("thumb_id")), "", "", "")
        )

        return NewsDetail(
            id = ItemId(rawValue = map.getInt("id")),
            name = map.getString("title"),
            description = HtmlDescription(map.getString("content")),
            multimedia = media,
            dateAdd = map.getNullableCustom("date_add"),
            dateModify = map.getNullableCustom("date_modify"),
            null,
        )
    }

    private fun parseMedia(jsonReader: JsonReader): List<ItemMultimedia> {
        return mutableListOf<ItemMultimedia>().apply {
            // Each array element is read as an object, and only its id field becomes an Image.
            jsonReader.beginArray()
            while (jsonReader.hasNext()) {
                val map = jsonReader.createReadObjectMap(
                    "id" to ReadType.Int,
                )
                add(
                    ItemMultimedia.ScaledPhoto.Image(
                    MultimediaId(map.getInt("id")), "", "", "")

                )
            }
            jsonReader.endArray()
        }
    }
}

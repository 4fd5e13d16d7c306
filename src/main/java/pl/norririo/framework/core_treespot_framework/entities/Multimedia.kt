/*
 * Parcelable media record tied to an item by itemId and typed by MultimediaType. The data property
 * wraps the stored dataValue: for STREAM items it parses the JSON into StreamData and returns its
 * url, and for other types it returns the raw text.
 */
package pl.norririo.framework.core_treespot_framework.entities

import android.os.Parcelable
import com.squareup.moshi.Moshi
import kotlinx.parcelize.Parcelize
import pl.norririo.framework.core_database.types.MultimediaType
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.library.baseEntity.Entity
import pl.norririo.treespot.coretreespotbridge.multimedia.ImageSize

@Parcelize
data class Multimedia(
    override val id: Int,
    var itemId: Int = -1,
    var type: MultimediaType = MultimediaType.ERROR,
    var role: String = "",
    var author: String = "",
    private var dataValue: String = "",
    var title: String = ""
) : Entity(id), Parcelable {

    var data: String
    get() = if (type == MultimediaType.STREAM) {
        // A parse exception or a null result both give an empty string, so reading data never
        // throws here.
        runCatching {
            Moshi.Builder().build().adapter(StreamData::class.java).fromJson(dataValue)
                ?.url.orEmpty()
        }.getOrDefault("")
    } else {
        dataValue
    }
    set(value) {
        dataValue = value
    }

    /**
     * Runs block with this record only when the type is IMAGE or OLD_PHOTO.
     */
    inline fun isPhoto(block: (Multimedia) -> Unit) {
        if (isPhoto()) block(this)
    }

    fun isPhoto(): Boolean = type == MultimediaType.IMAGE || type == MultimediaType.OLD_PHOTO

    fun isNormalRole() = role.isEmpty()

    fun isPanorama() = type == MultimediaType.PANORAMA

    /**
     * Uses the application's photoSize by default and builds the path from baseUrl, media, the
     * type text, the id and the size text, ending in .jpg.
     */
    fun getUrl(size: ImageSize = TreespotApplication.settings.photoSize): String =
        "${TreespotApplication.baseUrl}media/${type.text}/${id}/${size.text}.jpg"

}

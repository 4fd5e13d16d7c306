/*
 * Models the multimedia attached to an item as a closed hierarchy in which every entry carries a
 * MultimediaId and a role string. The ScaledPhoto branch adds a title, and its get builds a
 * picture URL from the id and an ImageSize through UrlProvider. Image, Panorama and Oldphoto also
 * carry an author through DescribedMultimedia, while Stream and Sound sit outside the photo
 * branch. Constructors are internal, so instances can only be created within this module.
 */
package pl.norririo.treespot.guideCommon.multimedia

import java.io.File

import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.photo_utils_library.Photo
import pl.norririo.treespot.coretreespotbridge.multimedia.ImageSize
import pl.norririo.treespot.coretreespotbridge.multimedia.PhotoDescription
import pl.norririo.treespot.coretreespotbridge.multimedia.UrlProvider
import pl.norririo.treespot.treespotCommon.gallery.PhotoWithDescription

/**
 * The role string is kept as given; entries with a blank role are the ones selected by
 * filterNoRole.
 */
sealed class ItemMultimedia(val id: MultimediaId, val role: String) {

    sealed class ScaledPhoto(id: MultimediaId, role: String, val title: String) : ItemMultimedia(id, role) {

        class Image internal constructor(id: MultimediaId, role: String, override val author: String, title: String) : ScaledPhoto(id, role, title), DescribedMultimedia {
            /**
             * The picture in the size with its author and title, for the gallery.
             */
            fun getWithDescription(imageSize: ImageSize) =
                PhotoWithDescription(photo = get(imageSize), description = PhotoDescription(author = author, title = title))
        }

        class Panorama internal constructor(id: MultimediaId, role: String, override val author: String, val type: Type, title: String, val panoramaContent: PanoramaContent) : ScaledPhoto(id, role, title), DescribedMultimedia {
            enum class Type {
                FLAT, SPHERIC, CUBIC;

                companion object {
                    /**
                     * Matching is exact and case-sensitive, so "Flat" or "SPHERIC" throws
                     * IllegalArgumentException, and callers parsing external data must catch it.
                     */
                    fun fromString(string: String) = when (string) {
                        "spheric" -> SPHERIC
                        "flat" -> FLAT
                        "cubic" -> CUBIC
                        else -> throw IllegalArgumentException("Couldn't parse $string to Panorama type")
                    }
                }
            }
        }

        class Oldphoto internal constructor(id: MultimediaId, role: String, override val author: String, val userPosition: LatLngAlt?, val targetPosition: LatLngAlt?, internal val relatedId: Int?, title: String) : ScaledPhoto(id, role, title), DescribedMultimedia {
            /**
             * Builds the URL the same way as get, but from relatedId instead of this entry's own
             * id; a null relatedId returns null rather than throwing.
             */
            fun getRelatedPhoto(imageSize: ImageSize): Photo? = if (relatedId != null) Photo.Url(UrlProvider.getItemPictureUrl(relatedId, imageSize))
            else null
        }

        class Youtube internal constructor(id: MultimediaId, role: String, val key: String, title: String) : ScaledPhoto(id, role, title) {

            private val YOUTUBE_PREFIX = "http://m.youtube.com/watch?v="
            /**
             * Recomputed on each read by appending the key unchanged, so key "abc" gives the
             * prefix followed by "abc".
             */
            val fullUrl: String
                get() = YOUTUBE_PREFIX + key
        }

        /**
         * Youtube inherits this too, so a Youtube entry also yields a picture URL derived from its
         * id.
         */
        fun get(imageSize: ImageSize): Photo =
                Photo.Url(UrlProvider.getItemPictureUrl(id.rawValue, imageSize))
    }

    class Stream internal constructor(id: MultimediaId, role: String, val url: String, val type: Type, val title: String) : ItemMultimedia(id, role) {
        enum class Type {
            HTML
        }
    }

    class Sound internal constructor(id: MultimediaId, role: String, val title: String) : ItemMultimedia(id, role) {

        /**
         * Uses getMultimediaUrl with the raw id only, with no ImageSize, unlike the photo URLs.
         */
        fun getUrl() = UrlProvider.getMultimediaUrl(id.rawValue)
        val file: File?
            get() = null
    }

    /**
     * Delegates to the extension in ItemMultimediaExtensions, so every subclass's text comes from
     * there.
     */
    override fun toString() = prettyToString()
}

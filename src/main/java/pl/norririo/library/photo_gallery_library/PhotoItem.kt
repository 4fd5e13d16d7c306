package pl.norririo.library.photo_gallery_library

import pl.norririo.library.photo_utils_library.Photo

/**
 * One gallery page: the photo with the title and description shown under it.
 */
data class PhotoItem(
    val photo: Photo,
    val title: String,
    val description: String
)

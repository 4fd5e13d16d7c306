/*
 * Contract for items that can supply a photo at a requested size, given a fallback photo.
 */
package pl.norririo.treespot.treespotCommon.baseItem

import pl.norririo.library.photo_utils_library.Photo
import pl.norririo.treespot.coretreespotbridge.multimedia.ImageSize

interface Photographed {
    fun getPhoto(size: ImageSize, noPhoto: Photo): Photo
}

package pl.norririo.treespot.commonModel.configuration

import pl.norririo.library.photo_utils_library.Photo
import pl.norririo.treespot.commonModel.R

/**
 * Values shared by the app's screens.
 */
object AppConstants {

    /**
     * Shown wherever an item has no photo of its own.
     */
    val noPhoto = Photo.Resource(R.drawable.no_photo)
}

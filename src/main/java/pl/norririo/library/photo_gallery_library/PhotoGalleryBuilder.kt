/*
 * Fluent builder whose only setting is the starting page, which defaults to 0, the first photo.
 */
package pl.norririo.library.photo_gallery_library

/**
 * Collects the gallery settings; build puts them into the arguments of a new
 * [PhotoGalleryFragment].
 */
class PhotoGalleryBuilder {

    private var currentItem: Int = 0

    /**
     * The page shown first once the items are loaded.
     */
    fun setCurrentItem(currentItem: Int) = apply {
        this.currentItem = currentItem
    }

    /**
     * Items are not part of the build; the fragment gets them later through load.
     */
    fun build(): PhotoGalleryFragment = PhotoGalleryFragment.newInstance(currentItem)
}

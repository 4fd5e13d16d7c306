/*
 * Models a two-level category tree as a sealed, parcelable type. A Parent holds its Child list,
 * and a Child records its parentId. Both subclasses pass their private underscore properties up to
 * the shared base fields. getChildCategories lets callers treat either kind as a list of leaves.
 * Icon and marker photos come from UrlProvider only when the matching flag is set.
 */
package pl.norririo.treespot.guideCommon.category

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import pl.norririo.library.baseEntity.IdentifiableEntity
import pl.norririo.library.photo_utils_library.Photo
import pl.norririo.treespot.coretreespotbridge.category.CategoryType
import pl.norririo.treespot.coretreespotbridge.multimedia.ImageSize
import pl.norririo.treespot.coretreespotbridge.multimedia.UrlProvider

sealed class Category(
    val id: Int,
    val name: String,
    val type: CategoryType,
    private val hasIcon: Boolean,
    private val hasMarker: Boolean,
    val isVisibleInApp: Boolean
) : Parcelable, IdentifiableEntity {


    abstract fun getChildCategories(): List<Child>

    /**
     * Without an icon the result is still a Photo.Url, holding an empty string, so callers always
     * get a Photo object.
     */
    fun getIconPhoto(size: ImageSize): Photo = if (hasIcon) {
        Photo.Url(UrlProvider.getCategoryIconUrl(id, size))
    } else {
        Photo.Url("")
    }

    fun getMarkerPhoto(size: ImageSize): Photo = if (hasMarker) {
        Photo.Url(UrlProvider.getCategoryMarkerUrl(id, size))
    } else {
        Photo.Url("")
    }

    /**
     * Only ids are compared, so a Parent and a Child sharing an id match. Any entity that is not a
     * Category gives false.
     */
    override fun equalsById(other: IdentifiableEntity): Boolean {
        return if (other is Category) {
            return other.id == id
        } else {
            false
        }
    }

    /**
     * Parcelize writes the primary constructor properties, so the private underscore copies are
     * what get parceled, along with children.
     */
    @Parcelize
    data class Parent(
        private val _id: Int,
        private val _name: String,
        private val _type: CategoryType,
        private val _hasIcon: Boolean,
        private val _hasMarker: Boolean,
        private val _isVisibleInApp: Boolean,
        val children: List<Child>,
    ) : Category(_id, _name, _type, _hasIcon, _hasMarker, _isVisibleInApp) {
        override fun getChildCategories() = children

        /**
         * This parent as a leaf category (parent id 0, as a top-level row), for a parent without
         * children that is picked itself.
         */
        fun asChild() = Child(_id, _name, _type, _hasIcon, _hasMarker, _isVisibleInApp, 0)
    }

    @Parcelize
    data class Child(
        private val _id: Int,
        private val _name: String,
        private val _type: CategoryType,
        private val _hasIcon: Boolean,
        private val _hasMarker: Boolean,
        private val _isVisibleInApp: Boolean,
        val parentId: Int,
    ) : Category(_id, _name, _type, _hasIcon, _hasMarker, _isVisibleInApp) {
        /**
         * A Child acts as its own single leaf, so flattening getChildCategories over mixed
         * categories yields only children.
         */
        override fun getChildCategories() = listOf(this)
    }
}

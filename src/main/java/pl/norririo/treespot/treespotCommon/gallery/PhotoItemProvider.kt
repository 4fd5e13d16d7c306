/*
 * Defines a parcelable source of gallery items, plus bundle helpers that store it and read it back
 * under one shared key.
 */
package pl.norririo.treespot.treespotCommon.gallery

import android.os.Bundle
import android.os.Parcelable
import pl.norririo.library.photo_gallery_library.PhotoItem

interface PhotoItemProvider : Parcelable {
    suspend fun loadPhotoItems(): Collection<PhotoItem>
}

private const val BUNDLE_KEY = "photo_item_provider"

fun Bundle.putPhotoProvider(provider: PhotoItemProvider): Bundle {
    putParcelable(BUNDLE_KEY, provider)
    return this
}

/**
 * Returns null when no provider was stored under the key.
 */
fun Bundle.getPhotoProvider(): PhotoItemProvider? {
    return getParcelable(BUNDLE_KEY)
}

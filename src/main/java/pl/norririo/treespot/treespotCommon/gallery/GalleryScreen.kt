/*
 * Opens the gallery for a list of described photos by wrapping them in a parcelable provider,
 * putting it in the intent extras and starting GalleryActivity.
 */
package pl.norririo.treespot.treespotCommon.gallery

import android.content.Context
import android.content.Intent
import android.os.Bundle
import pl.norririo.framework.core.extensions.startWithDefaultAnimation

class GalleryScreen(private val photos: List<PhotoWithDescription>) {

    fun show(context: Context) {
        val provider = PhotoToItemProvider(photos)
        val bundle = Bundle().putPhotoProvider(provider)
        val intent = Intent(context, GalleryActivity::class.java)
        intent.putExtras(bundle)
        context.startWithDefaultAnimation(intent)
    }
}

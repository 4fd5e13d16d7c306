/*
 * Builds the popup for a trip point's map marker. One inflated row is kept and refilled with the
 * point's photo and name on each call.
 */
package pl.norririo.treespot.guideUi.trip.detail.map

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.google.android.gms.maps.model.Marker
import library.admistad.pl.map_library.Clustering.AbstractClusterInfoAdapter
import pl.norririo.library.photo_utils_library.Photo
import pl.norririo.treespot.coretreespotbridge.multimedia.ImageSize
import pl.norririo.treespot.guideModel.R
import pl.norririo.treespot.guideModel.trip.detail.map.IndexedPoi

class TripPoiInfoWindowAdapter(
    context: Context
) : AbstractClusterInfoAdapter<IndexedPoi>(context) {

    private var view: View? = null

    override fun getInfoWindow(marker: Marker, item: IndexedPoi?): View {
        // The row is inflated once with no parent and reused for every marker, so each call
        // overwrites what the previous call showed.
        if (view == null) {
            view = layoutInflater.inflate(R.layout.simple_info_window_row, null)
        }

        val view = view!!

        // With no item, the row is returned unchanged and still shows the previous point's photo
        // and name, if any.
        item?.let { itemNotNull ->
            val url = itemNotNull.item.getPhoto(ImageSize.MEDIUM, Photo.Resource(R.drawable.no_photo)) as? Photo.Url

            // Only a Photo.Url yields a link. Any other photo result, such as the drawable
            // fallback, leaves the URL empty.
            val imageUrl = url?.url ?: ""

            val imageView = view.findViewById<ImageView>(R.id.item_image)
            loadImageFromUrl(imageUrl, imageView, marker)

            val nameView = view.findViewById<TextView>(R.id.item_name)
            nameView.text = itemNotNull.item.name
        }

        return view
    }

    override fun getInfoContents(marker: Marker, itemFromMarker: IndexedPoi?): View? = null
}

/*
 * Builds one reused info window view for a marker's Poi, showing its medium-size photo and its
 * name. getInfoContents always returns null.
 */
package pl.norririo.treespot.commonMap.poi

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.google.android.gms.maps.model.Marker
import library.admistad.pl.map_library.Clustering.AbstractClusterInfoAdapter
import pl.norririo.library.photo_utils_library.Photo
import pl.norririo.treespot.commonMap.R
import pl.norririo.treespot.commonModel.configuration.AppConstants
import pl.norririo.treespot.coretreespotbridge.multimedia.ImageSize

class PoiInfoWindowAdapter(context: Context) : AbstractClusterInfoAdapter<Poi>(context) {

    private var view: View? = null

    override fun getInfoContents(marker: Marker, itemFromMarker: Poi?): Nothing? = null


    override fun getInfoWindow(marker: Marker, item: Poi?): View {

        // The layout is inflated only once and is then reused for every marker. When item is null,
        // the image and name from the previous item stay on the view.
        if(view == null) {
            view = layoutInflater.inflate(R.layout.simple_info_window_row, null)
        }

        // This local copy hides the nullable field, so the calls below need no null checks.
        val view = view!!


        item?.let {
            // Uses noPhoto as the fallback. Each Photo kind is then shown by file, resource or
            // URL, and the file and URL loads also receive the marker.
            val photo = it.getPhoto(ImageSize.MEDIUM, AppConstants.noPhoto)

            when(photo) {
                is Photo.File -> loadImageFromFile(photo.file, view.findViewById(R.id.item_image), marker)
                is Photo.Resource -> view.findViewById<ImageView>(R.id.item_image).setImageResource(photo.resId)
                is Photo.Url -> loadImageFromUrl(photo.url, view.findViewById(R.id.item_image), marker)
            }
            view.findViewById<TextView>(R.id.item_name).text = it.name
        }


        return view
    }

}

/*
 * Shows one photo on a pager page. newInstance packs the position, photo, scale type, zoom flag
 * and an optional content-description resource into the arguments. onViewCreated reads them back,
 * sets up the ZoomageView and starts the load through the builder that Photo.load returns. After
 * recreation, position, scale type and zoom come from the state that onSaveInstanceState wrote.
 * The placeholder is never in the arguments, so it only reaches the load through setPlaceholder or
 * restored state.
 */
package pl.norririo.library.photopager

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import pl.norririo.library.photo_utils_library.Photo
import pl.norririo.library.photo_utils_library.PhotoRequest
import pl.norririo.library.photopager.zoom_image_view.ZoomageView

/**
 * This class is a fragment that contains one photo. A photo is loaded through the [Photo] class;
 * when no photo is given, an empty [Photo.Url] is loaded instead.
 */
class ImageFragment : Fragment() {

    /**
     * Taken from the arguments. If none was passed it stays null and an empty URL is loaded.
     */
    private var file: Photo? = null
    /**
     * Set through setPlaceholder. Null means no placeholder is added to the load.
     */
    private var placeholderRes: Int? = null
    /**
     * Zero-based page index, used only to number the content description.
     */
    private var position = 0
    private var scaleType: ImageView.ScaleType = ImageView.ScaleType.CENTER_CROP
    private var zoomEnabled = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_image, container, false)
    }

    @Suppress("DEPRECATION")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Arguments are read only on a fresh creation. On recreation the saved keys below take
        // over, each only if present.
        if (savedInstanceState == null) {
            position = arguments?.getInt(POSITION) ?: 0
            scaleType = (arguments?.getSerializable(ARGS_SCALE_TYPE) as? ImageView.ScaleType)
                ?: ImageView.ScaleType.CENTER_CROP
            zoomEnabled = (arguments?.getBoolean(ARGS_ZOOM) ?: false)
        }
        savedInstanceState?.apply {
            if (containsKey(SAVED_PLACEHOLDER)) {
                placeholderRes = getInt(SAVED_PLACEHOLDER)
            }
            if (containsKey(SAVED_POSITION)) {
                position = getInt(SAVED_POSITION)
            }
            if (containsKey(SAVED_SCALE_TYPE)) {
                @Suppress("UNCHECKED")
                scaleType = getSerializable(SAVED_SCALE_TYPE) as ImageView.ScaleType
            }
            if (containsKey(SAVED_ZOOM)) {
                zoomEnabled = getBoolean(SAVED_ZOOM)
            }
        }
        // The photo always comes from the arguments, because onSaveInstanceState does not store
        // it. A found photo loads with a transition; otherwise an empty Photo.Url loads without
        // one.
        val builder = arguments?.apply {
            if (containsKey(ARGS_MULTIMEDIA_FILE)) {
                file = getParcelable(ARGS_MULTIMEDIA_FILE)
            }
        }?.run {
            (file?.load(context!!)?.addTransition() ?: Photo.Url("").load(context!!))
        } ?: (file?.load(context!!)?.addTransition() ?: Photo.Url("").load(context!!))

        // This must run before loadInto below so the placeholder applies to this request.
        placeholderRes?.let {
            builder.addPlaceholder(it)
        }

        requireView().findViewById<ZoomageView>(R.id.photo).apply {
            // One flag switches both zoom and panning.
            setZoomable(zoomEnabled)
            setTranslatable(zoomEnabled)
            setScaleType(this@ImageFragment.scaleType)
        }

        // getInt yields 0 when newInstance got a null resource, so 0 means no description.
        val contentDescriptionRes = arguments?.getInt(ARGS_CONTENT_DESCRIPTION)

        if (contentDescriptionRes != null && contentDescriptionRes != 0) {
            requireView().findViewById<ZoomageView>(R.id.photo).apply {
                // The numbering is one-based, so position 2 with the string "Photo" gives "Photo
                // 3".
                contentDescription =
                    "${getString(contentDescriptionRes)} ${position + 1}"
            }
        }

        builder.loadInto(requireView().findViewById(R.id.photo))
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saved only when set, to match the containsKey check on restore.
        placeholderRes?.apply {
            outState.putInt(SAVED_PLACEHOLDER, this)
        }
        outState.putInt(SAVED_POSITION, position)
        outState.putSerializable(SAVED_SCALE_TYPE, scaleType)
        outState.putBoolean(SAVED_ZOOM, zoomEnabled)

    }

    /**
     * Call this before the view is created. A later call only takes effect after recreation from
     * saved state.
     */
    fun setPlaceholder(noPhotoRes: Int?) {
        this.placeholderRes = noPhotoRes
    }

    companion object {

        /**
         * Every bundle key is prefixed with the class's simple name.
         */
        private val TAG = ImageFragment::class.java.simpleName

        private val POSITION = "${TAG}POSITION"
        private val ARGS_MULTIMEDIA_FILE = "${TAG}ARGS_MULTIMEDIA_FILE"
        private val ARGS_ZOOM = "${TAG}ARGS_ZOOM"
        private val ARGS_SCALE_TYPE = "${TAG}ARGS_SCALE_TYPE"
        private val ARGS_CONTENT_DESCRIPTION = "${TAG}ARGS_CONTENT_DESCRIPTION"

        private val SAVED_PLACEHOLDER = "${TAG}SAVED_PLACEHOLDER"
        private val SAVED_POSITION = "${TAG}SAVED_POSITION"
        private val SAVED_SCALE_TYPE = "${TAG}SAVED_SCALE_TYPE"
        private val SAVED_ZOOM = "${TAG}SAVED_ZOOM"

        fun newInstance(
            position: Int,
            file: Photo,
            scaleType: ImageView.ScaleType,
            zoomEnabled: Boolean,
            @StringRes contentDescriptionRes: Int?
        ) =
            ImageFragment().apply {
                arguments = Bundle().apply {
                    putInt(POSITION, position)
                    putParcelable(ARGS_MULTIMEDIA_FILE, file)
                    putBoolean(ARGS_ZOOM, zoomEnabled)
                    putSerializable(ARGS_SCALE_TYPE, scaleType)
                    if (contentDescriptionRes != null) {
                        putInt(ARGS_CONTENT_DESCRIPTION, contentDescriptionRes)
                    }
                }
            }

    }
}

/*
 * Photos live in the fragment arguments: load rewrites the list there and refreshes the adapter,
 * and the adapter reads it back whenever it needs a count or a page. onViewCreated sets up the
 * adapter, a tap detector that reports the current page to the click listener and, when enabled, a
 * loop that moves to the next page on a timer. Each page is an ImageFragment with the placeholder
 * and content description taken from the arguments.
 */
package pl.norririo.library.photopager

import android.os.Bundle
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import kotlinx.coroutines.delay
import pl.norririo.library.android_utils_library.inScopeResumed
import pl.norririo.library.photo_utils_library.Photo

/**
 * Shows photos one per page, each in an [ImageFragment] cropped to fill the page with zoom off.
 * The photos are kept in the arguments, so a recreated pager shows them again.
 */
class PagerFragment : Fragment() {

    private var onItemClick: ((position: Int) -> Unit)? = null

    /**
     * Read from the bundle on every access, so the count and the pages always follow the last
     * load; a missing list reads as empty.
     */
    private val photos: List<Photo>
        get() = requireArguments().getParcelableArrayList<Photo>(ARGS_PHOTOS).orEmpty()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_photo_pager, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val arguments = requireArguments()
        val pager = view.findViewById<ViewPager>(R.id.photo_pager)
        pager.adapter = PhotoAdapter(childFragmentManager)

        // The pager itself gets the touches, since the image views are not clickable; returning
        // false leaves swiping to the pager.
        val tapDetector = GestureDetector(requireContext(), object : GestureDetector.SimpleOnGestureListener() {
            // A tap is a press lifted without scrolling; it reports the page shown at that moment.
            override fun onSingleTapUp(e: MotionEvent): Boolean {
                onItemClick?.invoke(pager.currentItem)
                return true
            }
        })
        pager.setOnTouchListener { _, event ->
            tapDetector.onTouchEvent(event)
            false
        }

        if (arguments.getBoolean(ARGS_SCROLLABLE)) {
            val interval = arguments.getLong(ARGS_AUTO_SCROLL_INTERVAL)
            // Pauses while the fragment is not resumed and stops with the view.
            inScopeResumed {
                while (true) {
                    delay(interval)
                    // The adapter count is read on every pass, so a load that changes the list
                    // takes effect on the next step.
                    val count = pager.adapter?.count ?: 0
                    if (count > 0) {
                        // Wraps back to the first page; with 3 photos, page 2 goes to (2 + 1) % 3
                        // = 0.
                        pager.currentItem = (pager.currentItem + 1) % count
                    }
                }
            }
        }
    }

    /**
     * Replaces the photos; a pager already on screen shows the new ones at once.
     */
    fun load(photos: List<Photo>) {
        // ArrayList is the type that the bundle's parcelable-list methods accept.
        requireArguments().putParcelableArrayList(ARGS_PHOTOS, ArrayList(photos))
        // getItemPosition returns POSITION_NONE, so every page is rebuilt from the new list; with
        // no view yet, the refresh is skipped.
        view?.findViewById<ViewPager>(R.id.photo_pager)?.adapter?.notifyDataSetChanged()
    }

    /**
     * The listener gets the position of the photo tapped; it is not kept when the fragment is
     * recreated.
     */
    fun setOnItemClick(listener: (position: Int) -> Unit) {
        onItemClick = listener
    }

    private inner class PhotoAdapter(fragmentManager: FragmentManager) :
        FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

        override fun getCount(): Int = photos.size

        /**
         * Always POSITION_NONE, so a refresh never reuses an old page for a changed list.
         */
        override fun getItemPosition(`object`: Any): Int = PagerAdapter.POSITION_NONE

        override fun getItem(position: Int): Fragment {
            val arguments = requireArguments()
            // containsKey tells an unset value from one stored as 0, since getInt returns 0 for a
            // missing key.
            val contentDescriptionRes =
                if (arguments.containsKey(ARGS_CONTENT_DESCRIPTION)) arguments.getInt(ARGS_CONTENT_DESCRIPTION) else null
            // CENTER_CROP and false give the cropped page with zoom off that the class describes.
            return ImageFragment.newInstance(
                position,
                photos[position],
                ImageView.ScaleType.CENTER_CROP,
                false,
                contentDescriptionRes
            ).apply {
                if (arguments.containsKey(ARGS_PLACEHOLDER)) {
                    // Set on the new fragment after it is created rather than passed to
                    // newInstance.
                    setPlaceholder(arguments.getInt(ARGS_PLACEHOLDER))
                }
            }
        }
    }

    companion object {

        private val TAG = PagerFragment::class.java.simpleName

        /**
         * Each key has the class name as a prefix so it stays distinct within the bundle.
         */
        private val ARGS_PHOTOS = "${TAG}ARGS_PHOTOS"
        private val ARGS_PLACEHOLDER = "${TAG}ARGS_PLACEHOLDER"
        private val ARGS_SCROLLABLE = "${TAG}ARGS_SCROLLABLE"
        private val ARGS_AUTO_SCROLL_INTERVAL = "${TAG}ARGS_AUTO_SCROLL_INTERVAL"
        private val ARGS_CONTENT_DESCRIPTION = "${TAG}ARGS_CONTENT_DESCRIPTION"

        /**
         * Optional values are put in the arguments only when set.
         */
        internal fun newInstance(
            placeholderRes: Int?,
            scrollable: Boolean,
            autoScrollInterval: Long,
            contentDescriptionRes: Int?
        ) = PagerFragment().apply {
            arguments = Bundle().apply {
                // An empty list is stored up front, so photos is empty until the first load.
                putParcelableArrayList(ARGS_PHOTOS, ArrayList<Photo>())
                putBoolean(ARGS_SCROLLABLE, scrollable)
                putLong(ARGS_AUTO_SCROLL_INTERVAL, autoScrollInterval)
                placeholderRes?.let { putInt(ARGS_PLACEHOLDER, it) }
                contentDescriptionRes?.let { putInt(ARGS_CONTENT_DESCRIPTION, it) }
            }
        }
    }
}

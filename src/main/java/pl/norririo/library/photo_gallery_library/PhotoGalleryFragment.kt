/*
 * Items arrive through load and are kept in a field that the pager adapter reads. Once the view
 * exists, showItems refreshes the adapter, moves to the starting page from the arguments and fills
 * in the title and description. A page-change listener keeps the texts in step as the user swipes.
 * The adapter is set before showItems runs so the refresh has a target.
 */
package pl.norririo.library.photo_gallery_library

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import pl.norririo.library.photopager.ImageFragment

/**
 * Full-screen pager of zoomable photos, fitted to the screen, with the title and description of
 * the photo on screen. The items live in memory only, so the host loads them again after
 * recreation.
 */
class PhotoGalleryFragment : Fragment() {

    /**
     * The adapter reads this on every count and page request, so replacing it and then calling
     * notifyDataSetChanged is enough to show new items.
     */
    private var items: List<PhotoItem> = emptyList()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_photo_gallery, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val pager = view.findViewById<ViewPager>(R.id.gallery_pager)
        pager.adapter = GalleryAdapter(childFragmentManager)
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                showDescription(position)
            }
        })
        // Shows items that load delivered before the view existed.
        showItems()
    }

    /**
     * Replaces the items and shows the page set with setCurrentItem; before the view exists the
     * items wait for it.
     */
    fun load(items: List<PhotoItem>) {
        this.items = items
        // showItems calls requireView, which throws when there is no view, so it runs here only
        // when a view exists.
        if (view != null) {
            showItems()
        }
    }

    private fun showItems() {
        val pager = requireView().findViewById<ViewPager>(R.id.gallery_pager)
        // getItemPosition returns POSITION_NONE, so this refresh rebuilds every page fragment.
        pager.adapter?.notifyDataSetChanged()
        if (items.isNotEmpty()) {
            // An index past the end shows the last page, since the pager clamps it.
            pager.setCurrentItem(requireArguments().getInt(ARGS_CURRENT_ITEM), false)
            // Reads the pager's own index, which can differ from the argument once the pager has
            // clamped it.
            showDescription(pager.currentItem)
        }
    }

    private fun showDescription(position: Int) {
        val item = items[position]
        requireView().findViewById<TextView>(R.id.gallery_title).text = item.title
        requireView().findViewById<TextView>(R.id.gallery_description).text = item.description
    }

    private inner class GalleryAdapter(fragmentManager: FragmentManager) :
        FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

        override fun getCount(): Int = items.size

        /**
         * Always POSITION_NONE, so each refresh discards and recreates all pages instead of
         * matching old ones.
         */
        override fun getItemPosition(`object`: Any): Int = PagerAdapter.POSITION_NONE

        /**
         * FIT_CENTER shows the whole photo, true turns zoom on, and null leaves the page without a
         * content description.
         */
        override fun getItem(position: Int): Fragment = ImageFragment.newInstance(
            position,
            items[position].photo,
            ImageView.ScaleType.FIT_CENTER,
            true,
            null
        )
    }

    companion object {

        private val TAG = PhotoGalleryFragment::class.java.simpleName

        /**
         * The class name is used as a prefix to keep the key distinct in the arguments bundle.
         */
        private val ARGS_CURRENT_ITEM = "${TAG}ARGS_CURRENT_ITEM"

        /**
         * Internal, so code outside the module builds a gallery through PhotoGalleryBuilder.
         */
        internal fun newInstance(currentItem: Int) = PhotoGalleryFragment().apply {
            arguments = Bundle().apply {
                putInt(ARGS_CURRENT_ITEM, currentItem)
            }
        }
    }
}

/*
 * Shows a photo gallery whose items come from a provider passed in the launching intent's extras.
 */
package pl.norririo.treespot.treespotCommon.gallery

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.yield
import pl.norririo.library.photo_gallery_library.PhotoGalleryBuilder
import pl.norririo.treespot.treespotCommon.R

class GalleryActivity : AppCompatActivity(R.layout.activity_gallery) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Starting this screen without a provider in the extras fails at once.
        val provider = intent.extras?.getPhotoProvider()
            ?: throw IllegalArgumentException("Cannot start GalleryActivity without PhotoItemProvider")
        val gallery = PhotoGalleryBuilder().setCurrentItem(0).build()
        supportFragmentManager.beginTransaction().replace(R.id.fragment_container, gallery).commitAllowingStateLoss()
        // Loading runs in the lifecycle scope only once the activity is started, and it is
        // cancelled when the activity is destroyed.
        lifecycleScope.launchWhenStarted {
            val items = provider.loadPhotoItems()
            yield()
            gallery.load(items.toList())
        }
    }
}

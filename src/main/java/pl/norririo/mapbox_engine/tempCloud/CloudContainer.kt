/*
 * Manages popup clouds placed over map positions. Each CloudGroup is a layout inflated into one
 * shared FrameLayout, which is added to the root on first use. Showing a cloud stores its
 * position, sets its top margin from the group's policy and moves it to the screen point from
 * pointMapper. onMapMoved must be called after camera changes to keep the clouds aligned. Hiding
 * clears the position, which hides the view. Listeners hear about each show and each hide that
 * changes visibility.
 */
package pl.norririo.mapbox_engine.tempCloud

import android.graphics.PointF
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.LayoutRes
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.view_utils_library.hideView
import pl.norririo.map_engine.marker.Marker
import pl.norririo.mapbox_engine.R

class CloudContainer(
    root: ViewGroup,
    private val pointMapper: (LatLng?) -> PointF?
) {
    private val context = root.context
    private val layoutInflater: LayoutInflater = LayoutInflater.from(context)
    private val mutableGroups: MutableList<CloudGroup> = ArrayList()
    /**
     * This is a read-only view of the same list, so callers see groups added later.
     */
    val groups: List<CloudGroup> = mutableGroups
    /**
     * The frame is created and attached to root only on first access, which happens in
     * createCloudGroup.
     */
    private val cloudContainer: FrameLayout by lazy {
        FrameLayout(context).apply { root.addView(this) }
    }
    private val cloudListeners: MutableList<CloudListener> = ArrayList()

    internal fun onMapMoved() {
        // Hidden groups have a null position, and moveTo ignores a null point, so only groups that
        // resolve to a point move.
        mutableGroups
            .map { group -> pointMapper(group.position) to group }
            .forEach { (pixels, group) -> group.moveTo(pixels) }
    }

    fun showCloud(cloudGroup: CloudGroup, position: LatLng) {
        cloudGroup.position = position
        // With no marker the policy receives null, so the default policy yields 0.
        cloudGroup.topMargin = cloudGroup.topMarginPolicy.invoke(null)
        cloudGroup.moveTo(pointMapper(position))

        notifyCloudShowed(cloudGroup)
    }

    fun showCloud(cloudGroup: CloudGroup, marker: Marker) {
        cloudGroup.position = marker.position
        // topMargin must be set before moveTo, because moveTo's posted block reads it.
        cloudGroup.topMargin = cloudGroup.topMarginPolicy.invoke(marker)
        cloudGroup.moveTo(pointMapper(marker.position))

        notifyCloudShowed(cloudGroup)
    }

    fun hideCloud(cloudGroup: CloudGroup) {
        // Listeners fire only when the cloud was visible, so repeated hides and hideAllClouds send
        // no duplicate events.
        if (cloudGroup.position != null) {
            cloudGroup.position = null
            notifyCloudHidden(cloudGroup)
        }
    }

    fun isCloudVisible(cloudGroup: CloudGroup) = cloudGroup.hasPosition

    fun createCloudGroup(
        @LayoutRes layoutId: Int,
        tag: String,
        topMarginPolicy: (Marker?) -> Int = CloudGroup.defaultTopMarginPolicy
    ): CloudGroup {
        val cloudFrameExisted = groups.find { it.tag == tag } != null

        // Tags are unique keys; CloudGroup equality also uses only the tag.
        if (cloudFrameExisted) throw IllegalArgumentException("Cloud with tag $tag is already added")
        else {
            // The frame is inflated without attaching and then added, so its layout params come
            // from cloudContainer.
            val cloudFrame = layoutInflater.inflate(R.layout.cloud_frame, cloudContainer, false) as ViewGroup
            cloudContainer.addView(cloudFrame)

            val frameContainer: ViewGroup = cloudFrame.findViewById(R.id.cloud_container_in_frame)
            frameContainer.addView(layoutInflater.inflate(layoutId, frameContainer, false))

            val cloudGroup = CloudGroup(cloudFrame, tag, topMarginPolicy)
            mutableGroups.add(cloudGroup)

            // The frame starts 400 px above its place and resets after its first layout pass. It
            // is then hidden if nothing has shown it yet, or moved now that its size is measured.
            cloudFrame.translationY = -400F //anim
            cloudFrame.post {
                cloudFrame.translationY = 0F //anim
                if (cloudGroup.hasPosition.not())
                    cloudFrame.hideView()
                else
                    cloudGroup.moveTo(pointMapper(cloudGroup.position))
            }
            return cloudGroup
        }
    }

    fun hideAllClouds() {
        groups.forEach { hideCloud(it) }
    }

    fun addCloudListener(cloudListener: CloudListener) {
        cloudListeners.add(cloudListener)
    }

    /**
     * The defaults let callers pass only one callback. The wrapper object is not returned, so it
     * cannot later be passed to removeCloudListener.
     */
    fun addCloudListener(onCloudHidden: (CloudGroup) -> Unit = {}, onCloudShowed: (CloudGroup) -> Unit = {}) {
        cloudListeners.add(object : CloudListener {
            override fun onCloudShowed(cloudGroup: CloudGroup) = onCloudShowed.invoke(cloudGroup)
            override fun onCloudHidden(cloudGroup: CloudGroup) = onCloudHidden.invoke(cloudGroup)
        })
    }

    fun removeCloudListener(cloudListener: CloudListener) {
        cloudListeners.remove(cloudListener)
    }

    private fun notifyCloudShowed(cloudGroup: CloudGroup) {
        cloudListeners.forEach { it.onCloudShowed(cloudGroup) }
    }

    private fun notifyCloudHidden(cloudGroup: CloudGroup) {
        cloudListeners.forEach { it.onCloudHidden(cloudGroup) }
    }
}

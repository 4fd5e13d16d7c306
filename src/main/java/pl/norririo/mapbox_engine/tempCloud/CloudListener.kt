/*
 * Callbacks that CloudContainer invokes after a cloud is shown or hidden.
 */
package pl.norririo.mapbox_engine.tempCloud

interface CloudListener {
    fun onCloudShowed(cloudGroup: CloudGroup)
    fun onCloudHidden(cloudGroup: CloudGroup)
}

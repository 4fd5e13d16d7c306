/*
 * Contract for filling a CloudGroup's views from an entity of type T.
 */
package pl.norririo.mapbox_engine.tempCloud

interface CloudBinder<T> {
    fun bind(entity: T, cloudGroup: CloudGroup)
}

/*
 * Turns lists of map objects into a SafeCameraUpdate. It fills a LatLngBounds.Builder and hands
 * it, together with a margin, to getCameraUpdate.
 */
package pl.norririo.framework.guide.extensions

import com.google.android.gms.maps.model.LatLngBounds
import library.admistad.pl.map_library.CameraUpdate.CameraUpdateCreator
import library.admistad.pl.map_library.CameraUpdate.SafeCameraUpdate
import pl.norririo.framework.guide.entities.abstractEntities.AbstractSimpleItem
import pl.norririo.treespot.coretreespotbridge.map.MapSegment

/**
 * The segments are not added to the bounds; an empty builder is passed on.
 */
fun CameraUpdateCreator.getCameraUpdateFromSegments(margin: Int, segments: List<MapSegment>): SafeCameraUpdate =
		getCameraUpdate(margin, LatLngBounds.Builder())

/**
 * Each item's position is included, so the bounds grow to cover every item given.
 */
fun CameraUpdateCreator.getCameraUpdateFromItems(margin: Int, items: List<AbstractSimpleItem>): SafeCameraUpdate =
		getCameraUpdate(margin, LatLngBounds.Builder().apply { items.forEach { include(it.position) } })

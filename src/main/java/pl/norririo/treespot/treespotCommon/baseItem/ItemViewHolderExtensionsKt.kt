@file:JvmName("ItemViewHolderExtensionsKt")

package pl.norririo.treespot.treespotCommon.baseItem

import android.widget.ImageView
import android.widget.TextView
import com.github.alvezo.coroutineLocation.provider.getLastCachedLocation
import com.github.alvezo.coroutineLocation.state.LocationState
import pl.norririo.library.android_utils_library.location.toLatLngAlt
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.lists.recyclerView.normal.BaseViewHolder
import pl.norririo.library.photo_utils_library.Photo
import pl.norririo.library.units.duration.toStringMinute
import pl.norririo.library.view_utils_library.hideView
import pl.norririo.library.view_utils_library.showView
import pl.norririo.treespot.coretreespotbridge.multimedia.ImageSize

/**
 * Load photo to passed by arguments ImageView
 * If image won't be loaded then load image from `noPhoto` resource
 * */
fun <T : Photographed> BaseViewHolder<T>.loadItemImage(
	entity: T,
	photoView: ImageView?,
	noPhoto: Photo.Resource,
	size: ImageSize
)
{
	// With no ImageView, nothing is loaded; noPhoto serves as fallback, error image and
	// placeholder.
	photoView?.also { photoView ->
		entity.getPhoto(size, noPhoto).load(photoView).errorRes(noPhoto.resId).addPlaceholder(noPhoto.resId).loadInto(photoView)
	}
}

/**
 * Load name to passed by arguments TextView
 * */
fun <T : Named> BaseViewHolder<T>.loadItemName(
	entity: T, nameView: TextView
)
{
	// Trimmed so leading or trailing spaces from the database do not shift the layout.
	nameView.text = entity.name.trim()
}

fun <T : Distancable> BaseViewHolder<T>.loadItemDistance(
	entity: T,
	nameView: TextView
)
{
	nameView.text = entity.distance.toStringKmMetres()
}

fun <T : Durationable> BaseViewHolder<T>.loadItemDuration(
	entity: T, nameView: TextView
)
{
	nameView.text = entity.duration.toStringMinute()
}

/**
 * This function loads distance from the cached location to the `entity` position.
 *
 * `distanceText` is TextView where should appears distance
 *
 * `rotateArrow` if it's true then you should pass also
 * `distanceArrow` that will automatically rotate towards the entity
 */
fun <T : Positionable> loadLocation(
	entity: T,
	distanceText: TextView?,
	distanceArrow: ImageView? = null,
	rotateArrow: Boolean = false
): Boolean
{
	// Without a text view nothing is shown and false is returned, even when a location is known.
	if (distanceText != null)
	{
		val locationState = getLastCachedLocation()
		val position = (locationState as? LocationState.Success)?.location?.toLatLngAlt()
		// Reports whether a location exists, independent of whether the entity has a position to
		// measure against.
		val hasLocation = locationState is LocationState.Success
		// Both a current position and an entity position are needed; otherwise the views are
		// hidden.
		if (position != null && entity.hasPosition)
		{
			distanceText.showView()
			distanceArrow?.showView()
			
			distanceText.text = position.distanceToPoint(entity.position).toStringKmMetres()
			
			// The arrow is shown even when it is not rotated.
			if (rotateArrow)
			{
				val angle = position.angleToCoordinate(entity.position)
				distanceArrow?.rotation = angle.toFloat()
			}
		}
		else
		{
			distanceText.hideView()
			distanceArrow?.hideView()
		}
		// Can be true while the views are hidden, namely when the entity lacks a position.
		return hasLocation
	}
	return false
}

/**
 * This function calculate distance between 2 coordinates. One is given position
 * from arguments and second one is the cached position
 *
 * There is a second method `loadLocation` that works as this one but takes a [Positionable] entity
 */
fun loadLocation(
	position: LatLngAlt?,
	distanceText: TextView?,
	distanceArrow: ImageView? = null,
	rotateArrow: Boolean = false
): Boolean
{
	if (distanceText != null)
	{
		val locationState = getLastCachedLocation()
		val currentPosition = locationState.toLatLngAlt()
		// A zero latitude or zero longitude counts as no position, so points on the equator or the
		// prime meridian are hidden.
		if (currentPosition != null && position != null && position.latitude != 0.0 && position.longitude != 0.0)
		{
			distanceText.showView()
			distanceArrow?.showView()
			
			distanceText.text = currentPosition.distanceToPoint(position).toStringKmMetres()
			if (rotateArrow)
			{
				val angle = currentPosition.angleToCoordinate(position)
				distanceArrow?.rotation = angle.toFloat()
			}
		}
		else
		{
			distanceText.hideView()
			distanceArrow?.hideView()
		}
		// True whenever a location is cached, even when the distance was hidden.
		return locationState is LocationState.Success
	}
	return false
}

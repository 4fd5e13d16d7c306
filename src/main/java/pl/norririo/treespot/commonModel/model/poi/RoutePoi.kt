/*
 * Serializable named point of interest on a route, pairing a photo with a map position.
 */
package pl.norririo.treespot.commonModel.model.poi

import kotlinx.serialization.Serializable
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.latLngAlt.serializer.LatLngSerializer
import pl.norririo.library.photo_utils_library.Photo

/**
 * The position is encoded through LatLngSerializer.
 */
@Serializable
class RoutePoi(val name: String, val photo: Photo, @Serializable(with = LatLngSerializer::class) val position: LatLng)

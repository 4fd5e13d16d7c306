/*
 * An immutable, serializable place with an id, name, radius and position. The radius and position
 * use custom serializers, and identity comparison looks only at the id.
 */
package pl.norririo.treespot.guideCommon.location

import kotlinx.serialization.Serializable
import pl.norririo.framework.core.serialization.DistanceSerializer
import pl.norririo.library.baseEntity.IdentifiableEntity
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.latLngAlt.serializer.LatLngAltSerializer
import pl.norririo.library.units.distance.Distance
import pl.norririo.treespot.treespotCommon.baseItem.Named
import pl.norririo.treespot.treespotCommon.baseItem.Positionable

@Serializable
data class Location(
	val id: Int,
	override val name: String,
	@Serializable(with = DistanceSerializer::class)
	val radius: Distance,
	@Serializable(with = LatLngAltSerializer::class)
	override val position: LatLngAlt
) : Positionable, Named, IdentifiableEntity {

	/**
	 * Matches any other Location with the same id, even if name, radius or position differ; other
	 * entity types never match.
	 */
	override fun equalsById(other: IdentifiableEntity): Boolean {
		return other is Location && other.id == id
	}
}

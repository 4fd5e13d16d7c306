/*
 * Holds one route's identity, photo, trace, description, attributes, predictions, related POIs and
 * landmarks for serialization, and compares routes by identity alone. Two routes match only when
 * their identifiers are the same kind with equal inner values.
 */
package pl.norririo.treespot.commonModel.model

import kotlinx.serialization.Serializable
import pl.norririo.library.baseEntity.IdentifiableEntity
import pl.norririo.library.bikeRoutingSdk.attributes.Predictions
import pl.norririo.library.navigationEngine.foundRoute.attributes.RouteAttributes
import pl.norririo.library.navigationEngine.foundRoute.attributes.RouteAttributesSerializer
import pl.norririo.library.navigationEngine.landmark.Landmark
import pl.norririo.library.photo_utils_library.Photo
import pl.norririo.treespot.commonModel.model.poi.RoutePoi

/**
 * Because landmarks has a default, serialized data without that field still decodes, giving an
 * empty list.
 */
@Serializable
class RouteInformation(
    val identifier: RouteIdentity,
    val photo: Photo?,
    val trace: RouteTrace,
    val description: String,
    @Serializable(with = RouteAttributesSerializer::class)
    val attributes: RouteAttributes,
    val predictions: Predictions,
    val relatedPois: List<RoutePoi>,
    val landmarks: List<Landmark> = emptyList(),
) : IdentifiableEntity {

    override fun equalsById(other: IdentifiableEntity): Boolean {
        // The safe cast gives null for any other entity type, so both branches below return false.
        val otherIdentifier = (other as? RouteInformation)?.identifier
        return when (identifier) {
            is RouteIdentity.Id -> {
                // An Id identifier never matches a UUID identifier, even if the other route's
                // fields are equal.
                otherIdentifier is RouteIdentity.Id && identifier.itemId == otherIdentifier.itemId
            }
            is RouteIdentity.UUID -> {
                otherIdentifier is RouteIdentity.UUID && identifier.value == otherIdentifier.value
            }
        }
    }
}

/*
 * Turns a pair of raw tag strings into a place kind, matching either string case-insensitively
 * against each constant's own name or its alternative names and falling back to UNKNOWN.
 */
package pl.norririo.library.poiFinder.location.kinds

import kotlinx.serialization.Serializable
import pl.norririo.library.poiFinder.location.LocationKind

@Serializable
enum class PoiKind(private vararg val alternativeNames: String) : LocationKind {
    CASTLE("PALACE"),
    CHURCH,
    FORT,
    MONUMENT,
    ZOO,
    ALPINE_HUT,
    MUSEUM,
    ATTRACTION,
    UNKNOWN;

    /**
     * Alternatives come first, then the constant's name, all upper-cased, so CASTLE matches
     * "palace" as well as "castle".
     */
    val names = listOf(*alternativeNames).plus(name).map { it.toUpperCase() }

    companion object {
        fun fromString(historic: String, tourism: String): PoiKind {
            // Constants are checked in declaration order, so with historic "church" and tourism
            // "museum" the result is CHURCH.
            return values().firstOrNull { poiKind ->
                poiKind.names
                    .any { name -> name == historic.toUpperCase() || name == tourism.toUpperCase() }
            } ?: UNKNOWN
        }
    }
}

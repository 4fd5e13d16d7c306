/*
 * Maps a boundary and a leisure tag value to a park kind, comparing names case-insensitively and
 * returning UNKNOWN when nothing matches.
 */
package pl.norririo.library.poiFinder.location.kinds

import kotlinx.serialization.Serializable
import pl.norririo.library.poiFinder.location.LocationKind

@Serializable
enum class ParkKind(vararg alternativeNames: String) : LocationKind {
   // OSM boundary or leisure values
   NATURE_RESERVE,
   NATIONAL_PARK,
   PARK,
   UNKNOWN;

   private val alternativeNames = alternativeNames
   /**
    * No constant passes alternatives, so each list holds only its own uppercased name.
    */
   val names = (alternativeNames.toList() + name).map { it.toUpperCase() }

   companion object {
      /**
       * Declaration order decides ties: boundary "national_park" with leisure "park" yields
       * NATIONAL_PARK, because it is declared before PARK.
       */
      fun fromString(boundary: String, leisure: String): ParkKind {
         for (kind in values()) {
            val found = kind.names.firstOrNull {
               it == boundary.toUpperCase() || it == leisure.toUpperCase()
            } != null

            if (found) return kind
         }
         return UNKNOWN
      }
   }
}

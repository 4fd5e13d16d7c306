/*
 * Maps a place tag value to a settlement kind, accepting alias names, with UNKNOWN as the
 * fallback.
 */
package pl.norririo.library.poiFinder.location.kinds

import pl.norririo.library.poiFinder.location.LocationKind

enum class PlaceKind(vararg alternativeNames: String) : LocationKind {
   /**
    * The alias makes "town" resolve to CITY.
    */
   CITY("TOWN"),
   VILLAGE("HAMLET"),
   LOCALITY,
   UNKNOWN;

   private val alternativeNames = alternativeNames
   val names = (alternativeNames.toList() + name).map { it.toUpperCase() }

   companion object {
      /**
       * The input is uppercased before comparison, so "Hamlet" matches VILLAGE's alias and returns
       * VILLAGE.
       */
      fun fromString(place: String): PlaceKind {
         for (kind in values()) {
            val found = kind.names.firstOrNull {
               it == place.toUpperCase()
            } != null

            if (found) return kind
         }
         return UNKNOWN
      }
   }
}

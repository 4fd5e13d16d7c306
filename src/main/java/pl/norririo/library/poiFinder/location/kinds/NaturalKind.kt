/*
 * Maps a natural and a landuse tag value to one natural-feature kind by case-insensitive name
 * matching, falling back to UNKNOWN.
 */
package pl.norririo.library.poiFinder.location.kinds

import kotlinx.serialization.Serializable
import pl.norririo.library.poiFinder.location.LocationKind

@Serializable
enum class NaturalKind(vararg alternativeNames: String) : LocationKind {
   SADDLE,
   VALLEY,
   FOREST("WOOD"),
   GRASSLAND,
   ROCK,
   BARE_ROCK,
   CAVE_ENTRANCE,
   WATER,
   RESERVOIR,
   BAY,
   UNKNOWN;

   private val alternativeNames = alternativeNames
   /**
    * The alternatives come first and then the constant's own name, all uppercased; FOREST gives
    * ["WOOD", "FOREST"].
    */
   val names = (alternativeNames.toList() + name).map { it.toUpperCase() }

   companion object {

      /**
       * Kinds are tried in declaration order and the first kind matching either argument wins, so
       * natural "valley" with landuse "forest" gives VALLEY.
       */
      fun fromString(natural: String, landuse: String): NaturalKind {
         for (kind in values()) {
            val found = kind.names.firstOrNull {
               it == natural.toUpperCase() || it == landuse.toUpperCase()
            } != null

            if (found) return kind
         }
         return UNKNOWN
      }
   }
}

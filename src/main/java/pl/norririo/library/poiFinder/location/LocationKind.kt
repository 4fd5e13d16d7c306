/*
 * Puts the kind enums behind one interface whose only member is a name; the companion gathers
 * their constants into lists.
 */
package pl.norririo.library.poiFinder.location

import kotlinx.serialization.Serializable
import pl.norririo.library.poiFinder.location.kinds.NaturalKind
import pl.norririo.library.poiFinder.location.kinds.ParkKind
import pl.norririo.library.poiFinder.location.kinds.PlaceKind
import pl.norririo.library.poiFinder.location.kinds.PoiKind

@Serializable(with = LocationKindSerializer::class)
interface LocationKind {
   val name: String

   companion object {
      /**
       * The list is rebuilt on each access, with the enums in this fixed order.
       */
      val all: List<LocationKind>
         get() =
            PlaceKind.values().toList() +
            NaturalKind.values().toList() +
            ParkKind.values().toList() +
            PoiKind.values().toList()

      /**
       * distinctBy keeps the first kind for each name, so PlaceKind.UNKNOWN stays and the later
       * UNKNOWN constants of NaturalKind and ParkKind are dropped.
       */
      val allDistincted: List<LocationKind> get() = all.distinctBy { it.name }
   }
}

/*
 * Declares seven location categories, from PLACE through POI.
 */
package pl.norririo.library.poiFinder.location

enum class LocationType {
   PLACE,
   PEAK,
   NATURAL,
   ADDRESS,
   PARK,
   STREET,
   POI
}

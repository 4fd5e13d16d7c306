/*
 * Position and marker texts of one item; the title and snippet may be null.
 */
package library.admistad.pl.map_library.Clustering

/**
 * An item put on the Google map as a marker, alone or grouped with others in a [Cluster].
 */
interface ClusterItem {
    val latitude: Double
    val longitude: Double
    val title: String?
    val snippet: String?
}

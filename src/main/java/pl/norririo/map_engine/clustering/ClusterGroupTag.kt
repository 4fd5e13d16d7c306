/*
 * Wraps a string tag; equal tag strings make equal tags.
 */
package pl.norririo.map_engine.clustering

data class ClusterGroupTag(
    val tag: String
)

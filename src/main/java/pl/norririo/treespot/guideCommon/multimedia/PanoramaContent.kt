/*
 * Holds the panorama's markers together with its north offset angle value.
 */
package pl.norririo.treespot.guideCommon.multimedia

data class PanoramaContent(val markers: List<PanoramaMarker>, val northOffset: Double)

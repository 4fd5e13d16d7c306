/*
 * Describes each camera move the map engine accepts as an immutable subtype of a sealed class: one
 * point, with or without zoom, tilt and bearing; those attributes alone; or a set of points with
 * uniform or per-side padding. The point-list subtypes replace data-class equality so that point
 * order does not matter, using the shared protected sorting helpers, and they compute their bounds
 * lazily.
 */
package pl.norririo.map_engine.cameraUpdate

import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.latLngAlt.bounds.MapBounds

sealed class CameraPositionUpdate {

    data class ToPointZoom(
        val latLng: LatLng,
        val zoom: Double? = null,
        override val animate: Boolean = false,
        val tilt: Double? = null,
        val bearing: Double? = null,
        val dontZoomOut: Boolean = true
    ) : CameraPositionUpdate()

    data class WithAttributes(
        override val animate: Boolean = false,
        val zoom: Double? = null,
        val tilt: Double? = null,
        val bearing: Double? = null,
        val dontZoomOut: Boolean = true
    ) : CameraPositionUpdate()

    /**
     * Because this is declared on the base class, callers can read the animate flag without
     * matching the subtype.
     */
    abstract val animate: Boolean

    data class ToPoint(val latLng: LatLng, override val animate: Boolean = false) : CameraPositionUpdate()

    data class ToPointList(
        val points: List<LatLng>,
        val padding: Int = 0,
        override val animate: Boolean = false
    ) :
        CameraPositionUpdate() {
        /**
         * This is computed on first access through the converting helper below. It may be null,
         * and equality ignores it.
         */
        val bounds by lazy { MapBounds.Factory.from(points) }
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ToPointList) return false

            // The point check ignores order, so [A, B] and [B, A] give equal updates.
            if (!points.equalsIgnorePosition(other.points)) return false
            if (padding != other.padding) return false
            if (animate != other.animate) return false

            return true
        }

        override fun hashCode(): Int {
            // The hash uses the sorted list, so points [A, B] and [B, A] get the same hash, as
            // equals requires.
            var result = points.sorted().hashCode()
            result = 31 * result + padding
            result = 31 * result + animate.hashCode()
            return result
        }
    }

    data class ToPointListCustomPadding(
        val points: List<LatLng>,
        val paddingLeft: Int = 0,
        val paddingTop: Int = 0,
        val paddingRight: Int = 0,
        val paddingBottom: Int = 0,
        override val animate: Boolean = false
    ) :
        CameraPositionUpdate() {
        val bounds by lazy { MapBounds.Factory.from(points) }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ToPointListCustomPadding) return false

            if (!points.equalsIgnorePosition(other.points)) return false
            if (paddingLeft != other.paddingLeft) return false
            if (paddingTop != other.paddingTop) return false
            if (paddingRight != other.paddingRight) return false
            if (paddingBottom != other.paddingBottom) return false
            if (animate != other.animate) return false

            return true
        }

        override fun hashCode(): Int {
            var result = points.sorted().hashCode()
            result = 31 * result + paddingLeft
            result = 31 * result + paddingTop
            result = 31 * result + paddingRight
            result = 31 * result + paddingBottom
            result = 31 * result + animate.hashCode()
            return result
        }
    }

    /**
     * This compares the lists as multisets: [A, A, B] and [A, B, B] have the same size but differ
     * once sorted.
     */
    protected fun List<LatLng>.equalsIgnorePosition(other: List<LatLng>): Boolean {
        if (this.size != other.size) {
            return false
        }
        return this.sorted() == other.sorted()
    }

    // Stable second sort: ordered by longitude, ties keep latitude order
    protected fun List<LatLng>.sorted(): List<LatLng> {
        // For example, (lat 2, lng 1), (1, 1), (0, 3) becomes (1, 1), (2, 1), (0, 3).
        return this.sortedBy { it.latitude }.sortedBy { it.longitude }
    }

    /**
     * This converts each point to LatLngAlt so that the factory's own from overload can build the
     * nullable bounds.
     */
    protected fun MapBounds.Factory.from(points: List<LatLng>): MapBounds? {
        return this.from(points.map { LatLngAlt.create(it.latitude, it.longitude) })
    }
}

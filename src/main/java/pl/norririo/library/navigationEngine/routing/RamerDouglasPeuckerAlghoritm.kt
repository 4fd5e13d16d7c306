package pl.norririo.library.navigationEngine.routing

import pl.norririo.library.latLngAlt.LatLngAlt

class RamerDouglasPeuckerAlghoritm {

    private fun sqr(x: Double): Double {
        return x * x;
    }

//    Return the square of the actual (unrooted) distance
    private fun distanceBetweenPoints(vx: Double, vy: Double, wx: Double, wy: Double): Double {
        return sqr(vx - wx) + sqr(vy - wy)
    }

//    Return the distance squared between point p and a line segment with
//    ends at v and w (the distance to the nearest point of the segment).
    private fun distanceToSegmentSquared(px: Double, py: Double, vx: Double, vy: Double, wx: Double, wy: Double): Double {
//  line segment order does *not* matter
        val l2 = distanceBetweenPoints(vx, vy, wx, wy)
//  If ends of line segment are the same point, return distance directly
        if (l2 == 0.0) {
            return distanceBetweenPoints(px, py, vx, vy)
        }

        val vwx = wx - vx
        val vwy = wy - vy
        val pvx = px - vx
        val pvy = py - vy

        val t =
            ((pvx) * (vwx) + (pvy) * (vwy)) / l2
        if (t < 0) {
            return distanceBetweenPoints(px, py, vx, vy)
        }
        if (t > 1) {
            return distanceBetweenPoints(px, py, wx, wy)
        }

//  Projection of a point on the line onto the line
        val projx = vx + t * (vwx)
        val projy = vy + t * (vwy)
        return distanceBetweenPoints(px, py, projx, projy)
    }

    private fun perpendicularDistance(px: Double, py: Double, vx: Double, vy: Double, wx: Double, wy: Double): Double {
        val dist: Double = distanceToSegmentSquared(px, py, vx, vy, wx, wy)
        return Math.sqrt(dist)
    }

    private fun douglasPeucker(
        list: List<Array<Double>>,
        s: Int, e: Int, epsilon: Double,
        resultList: MutableList<Array<Double>>,
    ) {
        //  Find the point with the maximum distance
        var dmax = 0.0
        // Stays 0 when no inner point beats dmax; the recursion below only runs when dmax >
        // epsilon, which then also sets index.
        var index = 0

        val start = list[s]
        // The range is half-open: e is exclusive, so the segment end is list[e - 1].
        val end = list[e - 1]
        // Only inner points are tested; a range of one or two points skips the loop and keeps
        // every point.
        for (i in (s + 1).until(e-1)) {
            val point = list[i]
            val d = perpendicularDistance(point[0], point[1], start[0], start[1], end[0], end[1])
            if (d > dmax) {
                index = i
                dmax = d
            }
        }

//       If max distance is greater than epsilon, recursively simplify
        if (dmax > epsilon) {
            douglasPeucker(list, s, index + 1, epsilon, resultList)
            resultList.removeAt(resultList.size - 1)
            // index is the shared point of both halves; the first half's copy of it is dropped, so the
            // split point is added only once, by the second half.
            douglasPeucker(list, index, e, epsilon, resultList)
        } else {
            // A range longer than one point keeps both ends; a one-point range keeps just itself.
            if (e - 1 - s > 0) {
                resultList.add(list[s])
                resultList.add(list[e - 1])
            } else {
                resultList.add(list[s])
            }
        }
    }

    private fun douglasPeucker(list: List<Array<Double>>, epsilon: Double): List<Array<Double>> {
        val resultList = mutableListOf<Array<Double>>()
        douglasPeucker(list, 0, list.size, epsilon, resultList)
        return resultList
    }

    fun simplyfyPath(points: List<LatLngAlt>, epsilon: Double): List<LatLngAlt> {
        if (points.isEmpty()) {
            return points
        }

        // Latitude and longitude are treated as plane x/y, so epsilon is in degrees and longitude
        // is not scaled by latitude.
        return douglasPeucker(points.map {
            arrayOf(it.latitude, it.longitude)
        }, epsilon).map {
            // Only latitude and longitude come through; the altitude of the input points is not
            // passed on.
            LatLngAlt.create(it[0], it[1])
        }
    }
}

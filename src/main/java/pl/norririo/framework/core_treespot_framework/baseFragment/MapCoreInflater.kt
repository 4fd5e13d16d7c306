/*
 * Layout helper that nests a fragment's own layout inside a shared base layout for map screens.
 */
package pl.norririo.framework.core_treespot_framework.baseFragment

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes

/**
 * Inflates a map screen: the base layout holding the map view, with the fragment's own layout
 * attached inside it, so ids of both layouts are found from the returned view.
 */
class MapCoreInflater(private val context: Context) {

    /**
     * Stays 0 until withBaseLayout is called, so withBaseLayout must run before inflate.
     */
    @LayoutRes
    private var baseLayoutId: Int = 0

    fun withBaseLayout(@LayoutRes baseLayoutId: Int): MapCoreInflater {
        this.baseLayoutId = baseLayoutId
        return this
    }

    fun inflate(@LayoutRes layoutId: Int): View? {
        val inflater = LayoutInflater.from(context)
        // The root of the base layout must be a ViewGroup, or this cast throws ClassCastException.
        val baseView = inflater.inflate(baseLayoutId, null, false) as ViewGroup
        // With attachToRoot set to true, the inner layout is appended to baseView; the method then
        // always returns baseView, never null.
        inflater.inflate(layoutId, baseView, true)
        return baseView
    }
}

/*
 * Navigation as data: a destination id with optional arguments, and a parcelable creator that
 * rebuilds a stack of destinations after travelling in a Bundle.
 */
package pl.norririo.framework.core.destination

import android.os.Bundle
import android.os.Parcelable
import androidx.annotation.IdRes

/**
 * A navigation destination id with the arguments to open it with.
 */
data class Destination(@IdRes val id: Int, val bundle: Bundle? = null)

/**
 * Travels in a Bundle and, on arrival, gives the destinations to open in order, the last on top.
 */
interface DestinationCreator : Parcelable {
    fun navigate(): List<Destination>
}

/*
 * Shows a long-duration "saved successfully" snackbar whose optional action runs a caller-supplied
 * callback. showSaved chooses the anchor: the activity's content view when no view was given,
 * otherwise that view. Both prepareSnackbar overloads then apply the shared styling.
 */
package pl.norririo.treespot.componentMap.cumulativeMapEngine.routeInformation

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.annotation.StringRes
import com.google.android.material.snackbar.Snackbar
import pl.norririo.library.view_utils_library.getAttrColorRes
import pl.norririo.library.view_utils_library.loadColor
import pl.norririo.treespot.componentMap.R

class SavedTripsSnackbar(private val context: Context, private val view: View? = null) {

    /**
     * By default the action text is white and the background is the theme's colorPrimary.
     */
    fun showSaved(
        textColor: Int = context.loadColor(R.color.white),
        backgroundColor: Int = context.loadColor(context.getAttrColorRes(R.attr.colorPrimary)),
        setAction: Boolean = true,
        startSavedTrips: () -> Unit
    ) {
        if(view == null) {
            val snackbar = prepareSnackbar(R.string.saved_successfully, textColor, backgroundColor)
            // When setAction is false, the snackbar has no button and startSavedTrips is never
            // invoked.
            if(setAction){
                snackbar.setAction(context.getString(R.string.go_to_saved_routes)) { startSavedTrips.invoke() }
            }
            snackbar.show()
        } else {
            val snackbar = prepareSnackbar(R.string.saved_successfully, view, textColor, backgroundColor)
            if(setAction) {
                snackbar.setAction(context.getString(R.string.go_to_saved_routes)) { startSavedTrips.invoke() }
            }
            snackbar.show()
        }
    }


    /**
     * Context must be an Activity here, otherwise the cast throws ClassCastException.
     */
    fun prepareSnackbar(
        @StringRes text: Int,
        textColor: Int,
        backgroundColor: Int
    ): Snackbar =
        Snackbar.make((context as Activity).findViewById(android.R.id.content), context.getString(text), Snackbar.LENGTH_LONG)
            .setAndGetSnackbar(textColor, backgroundColor)

    fun prepareSnackbar(
        @StringRes text: Int,
        view: View,
        textColor: Int,
        backgroundColor: Int
    ): Snackbar =
        Snackbar.make(view, context.getString(text), Snackbar.LENGTH_LONG)
            .setAndGetSnackbar(textColor, backgroundColor)

    /**
     * Inside apply, view is the Snackbar's own view, not this class's field. textColor affects
     * only the action label, and the 0.9 alpha dims the whole bar.
     */
    private fun Snackbar.setAndGetSnackbar(textColor: Int, backgroundColor: Int): Snackbar =
        this.apply {
            setActionTextColor(textColor)
            view.setBackgroundColor(backgroundColor)
            view.alpha = 0.9f
        }
}

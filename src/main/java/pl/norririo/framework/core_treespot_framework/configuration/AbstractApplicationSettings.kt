/*
 * Declares the settings a concrete application must supply on top of Settings: database and router
 * settings, a starting map position paired with a float, a placeholder drawable and web view
 * settings. Other values have defaults that can be overridden, including the icon sizes, the audio
 * marker icon, the menu direction and the trip duration calculation.
 */
package pl.norririo.framework.core_treespot_framework.configuration

import com.google.android.gms.maps.model.LatLng
import kotlin.time.Duration
import kotlin.time.Duration.Companion.minutes
import pl.norririo.framework.core_database.configuration.AbstractDatabaseSettings
import pl.norririo.framework.core_database.configuration.AbstractRouterSettings
import pl.norririo.framework.core_treespot_framework.util.AudioMarkerIcon
import pl.norririo.treespot.coretreespotbridge.multimedia.ImageSize
import pl.norririo.treespot.coretreespotbridge.settings.BaseWebViewSettings
import pl.norririo.treespot.coretreespotbridge.settings.Settings

abstract class AbstractApplicationSettings : Settings() {

    abstract val databaseSettings: AbstractDatabaseSettings

    abstract val routerSettings: AbstractRouterSettings

    abstract val baseCameraUpdateIngredients: Pair<LatLng, Float>

    abstract val placeHolderDrawable: Int

    abstract val webViewSettings: BaseWebViewSettings

    open val menuDefaultDirection = 1

    /**
     * Read from placeHolderDrawable on each access, so it follows the value the subclass sets.
     */
    open val errorDrawable get() = placeHolderDrawable

    open val audioMarkerIcon: AudioMarkerIcon = AudioMarkerIcon.None

    open val defaultCategoryIconSize = ImageSize.SMALL

    open val defaultMarkerIconSize = ImageSize.XSMALL

    /**
     * Ignores all three arguments and returns minus one minute unless a subclass overrides it.
     */
    open fun calculateTripDuration(
        distance: Double,
        categoryId: Int,
        id: Int
    ): Duration = -1.minutes

    open val enableRetrofitLogging = true
}

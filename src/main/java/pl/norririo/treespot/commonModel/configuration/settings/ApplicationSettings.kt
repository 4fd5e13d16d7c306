/*
 * Supplies the app's fixed values to the framework's AbstractApplicationSettings. These are the
 * placeholder image, the initial map camera, the menu order base, the audio marker icon and the
 * photo size. It also points to the web view, database and router settings objects.
 */
package pl.norririo.treespot.commonModel.configuration.settings

import android.view.Menu
import com.google.android.gms.maps.model.LatLng
import pl.norririo.framework.core_database.configuration.AbstractDatabaseSettings
import pl.norririo.framework.core_database.configuration.AbstractRouterSettings
import pl.norririo.framework.core_treespot_framework.configuration.AbstractApplicationSettings
import pl.norririo.framework.core_treespot_framework.util.AudioMarkerIcon
import pl.norririo.treespot.commonModel.R
import pl.norririo.treespot.coretreespotbridge.multimedia.ImageSize
import pl.norririo.treespot.coretreespotbridge.settings.BaseWebViewSettings

object ApplicationSettings : AbstractApplicationSettings() {

    override val placeHolderDrawable: Int = R.drawable.no_photo

    /**
     * The initial camera is given as a latitude/longitude pair with zoom level 6, which is a wide
     * regional view.
     */
    override val baseCameraUpdateIngredients: Pair<LatLng, Float> =
        Pair(LatLng(50.056911, 19.932790), 6f)

    /**
     * Menu.FIRST is Android's first user-defined menu order value.
     */
    override val menuDefaultDirection: Int = Menu.FIRST

    override val webViewSettings: BaseWebViewSettings = WebViewSettings

    override val databaseSettings: AbstractDatabaseSettings = DatabaseSettings

    override val routerSettings: AbstractRouterSettings = RouterSettings

    /**
     * Audio markers use this drawable as their icon.
     */
    override val audioMarkerIcon: AudioMarkerIcon =
        AudioMarkerIcon.Icon(R.drawable.marker_audio_icon)

    override val photoSize: ImageSize = ImageSize.XLARGE

}

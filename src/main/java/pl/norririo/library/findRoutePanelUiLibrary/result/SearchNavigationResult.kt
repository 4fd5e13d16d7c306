package pl.norririo.library.findRoutePanelUiLibrary.result

import com.github.alvezo.coroutineLocation.state.LocationState

import pl.norririo.library.latLngAlt.BaseLatLngAlt
import pl.norririo.library.latLngAlt.LatLngAlt

/**
 * Only latitude and longitude are passed; no altitude comes from the location.
 */
internal fun LocationState.Success.toLatLngAlt(): LatLngAlt = BaseLatLngAlt(location.latitude, location.longitude)

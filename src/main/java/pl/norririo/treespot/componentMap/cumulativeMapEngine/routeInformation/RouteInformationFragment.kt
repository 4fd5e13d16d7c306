package pl.norririo.treespot.componentMap.cumulativeMapEngine.routeInformation

import android.app.DownloadManager
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment

import kotlinx.android.synthetic.main.fragment_route_information.*

import org.koin.android.viewmodel.ext.android.sharedViewModel

import pl.norririo.framework.core.extensions.round
import pl.norririo.library.android_utils_library.ParentActivityDelegate
import pl.norririo.library.android_utils_library.Text
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.mvvm.architecture.liveData.observeEvent
import pl.norririo.library.mvvm.architecture.liveData.observeSkipNull
import pl.norririo.library.units.duration.toStringMinute
import pl.norririo.library.view_utils_library.compoundClick
import pl.norririo.library.view_utils_library.getAttrColorRes
import pl.norririo.library.view_utils_library.hideView
import pl.norririo.library.view_utils_library.longToast
import pl.norririo.library.view_utils_library.onClick
import pl.norririo.library.view_utils_library.setTextColorAttrResource
import pl.norririo.library.view_utils_library.setTextColorResource
import pl.norririo.library.view_utils_library.setVisibilityBoolean
import pl.norririo.library.view_utils_library.showView
import pl.norririo.library.view_utils_library.toast
import pl.norririo.treespot.commonModel.model.RouteIdentity
import pl.norririo.treespot.componentMap.R
import pl.norririo.treespot.componentMap.cumulativeMapEngine.routeInformation.gpx.GpxSaver
import pl.norririo.treespot.componentMap.cumulativeMapEngine.routeInformation.model.RouteDescription
import pl.norririo.treespot.componentMap.cumulativeMapEngine.routeInformation.model.RouteType
import pl.norririo.treespot.treespotCommon.baseItem.HtmlDescription

class RouteInformationFragment : Fragment(R.layout.fragment_route_information) {

    private val port: RouteInformationPort by ParentActivityDelegate()

    /**
     * The view model is shared with the host activity, so the selected bike type and the route
     * state outlive this fragment's view.
     */
    private val viewModel: RouteInformationViewModel by sharedViewModel()

    /**
     * Observers and click handlers are attached here, with viewLifecycleOwner, so they follow the
     * view's lifecycle and are tied to each new view when the fragment's view is recreated.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        viewModel.viewStateLiveData.observeSkipNull(viewLifecycleOwner, ::renderView)
        viewModel.viewEffect.observeEvent(viewLifecycleOwner, ::renderEffect)

        // Each chip is wrapped in an array because compoundClick works on a group of views. Here
        // every group has one member.
        arrayOf<View>(bike_tourist).compoundClick { viewModel.selectTouristBike() }
        arrayOf<View>(bike_city).compoundClick { viewModel.selectCityBike() }
        arrayOf<View>(bike_terrain).compoundClick { viewModel.selectMountainBike() }


        gpx_button.onClick { viewModel.downloadGpxFile() }
        save_route_button.onClick { viewModel.saveRoute() }
        share_route_button.onClick { viewModel.shareRoute() }
        navigate_button.onClick { viewModel.startNavigation() }
    }

    private fun renderEffect(effect: RouteInformationViewEffect) {
        when (effect) {
            is RouteInformationViewEffect.StartNavigation -> {
                port.navigate(effect.navigation)
            }

            RouteInformationViewEffect.NavigationError -> toast(R.string.error_occurred)
            RouteInformationViewEffect.TripSaved -> port.showSavedTripInfo()
            RouteInformationViewEffect.TripSaveError -> longToast(R.string.msg_could_not_save_route)
            is RouteInformationViewEffect.ShareRoute -> {
                Intent(Intent.ACTION_SEND).apply {
                    type = "text/plain"
                    putExtra(Intent.EXTRA_SUBJECT, effect.url)
                    putExtra(Intent.EXTRA_TEXT, effect.url)
                }.also { intent ->
                    try {
                        // A chooser is used so the user picks the app to share with. If no
                        // activity can take the intent, the stack trace is printed and the user
                        // sees no message.
                        requireContext().startActivity(Intent.createChooser(intent, null))
                    } catch (e: ActivityNotFoundException) {
                        e.printStackTrace()
                    }
                }
            }
            RouteInformationViewEffect.ShareError -> toast(R.string.error_occurred)
            is RouteInformationViewEffect.DownloadGpx -> downloadGpx(effect.points, effect.name)
            RouteInformationViewEffect.DownloadGpxError -> toast(R.string.error_occurred)
            RouteInformationViewEffect.FilePermissionDenied -> toast(R.string.msg_require_file)
        }
    }

    private fun renderView(viewState: RouteInformationViewState) {
        // The order of these checks sets the priority: loading wins over error, and error wins
        // over success. A state with no matching flags or a null payload leaves the views as they
        // were.
        when {
            viewState.isLoading -> showLoading()
            viewState.showError && viewState.errorText != null -> showError(viewState.errorText)
            viewState.showSuccess && viewState.routeDescription != null -> showSuccess(viewState.routeDescription)
            else -> {}
        }
    }

    /**
     * The previous trace is cleared from the map while loading, so the old route is not drawn
     * under the new request.
     */
    private fun showLoading() {
        port.clearTrace()
        route_progress.showView()
        error_text.hideView()
        detail_layout.hideView()
        navigate_button.hideView()
    }

    private fun showError(errorText: Text) {
        // The trace is cleared on error for the same reason, so the map does not keep showing a
        // route that failed to load.
        port.clearTrace()
        error_text.showView()
        route_progress.hideView()
        detail_layout.hideView()
        navigate_button.hideView()
        error_text.text = getString(R.string.cannot_find_route)
    }

    private fun showSuccess(routeDescription: RouteDescription) {
        detail_layout.showView()
        route_progress.hideView()
        error_text.hideView()
        navigate_button.showView()

        // A Single route hides the bike type selector, because there is no choice to make. A
        // Collection shows only the types it actually has.
        val routeInformation = when (routeDescription) {
            is RouteDescription.Single -> {
                route_type_text.hideView()
                bike_tourist.hideView()
                bike_city.hideView()
                bike_terrain.hideView()
                routeDescription.routeInformation
            }

            is RouteDescription.Collection -> {
                val information = routeDescription.information
                with(routeDescription.seleRouteType) {
                    bike_tourist.setVisibilityBoolean(information.hasTourist)
                    bike_city.setVisibilityBoolean(information.hasCity)
                    bike_terrain.setVisibilityBoolean(information.hasMountain)

                    route_type_text.showView()

                    when (this) {
                        RouteType.TOURIST -> {
                            bike_tourist.setIconTintResource(requireContext().getAttrColorRes(R.attr.colorPrimary))
                            bike_tourist.setTextColorAttrResource(R.attr.colorPrimary)
                            bike_city.setIconTintResource(R.color.gray_text_color)
                            bike_city.setTextColorResource(R.color.gray_text_color)
                            bike_terrain.setIconTintResource(R.color.gray_text_color)
                            bike_terrain.setTextColorResource(R.color.gray_text_color)
                            // The selected route type must have matching information here; if
                            // tourist is null while TOURIST is selected, this throws and the whole
                            // render fails.
                            information.tourist!!
                        }
                        RouteType.CITY -> {
                            bike_tourist.setIconTintResource(R.color.gray_text_color)
                            bike_tourist.setTextColorResource(R.color.gray_text_color)
                            bike_city.setIconTintResource(requireContext().getAttrColorRes(R.attr.colorPrimary))
                            bike_city.setTextColorAttrResource(R.attr.colorPrimary)
                            bike_terrain.setIconTintResource(R.color.gray_text_color)
                            bike_terrain.setTextColorResource(R.color.gray_text_color)
                            // The same rule applies to CITY: the selected type must have
                            // information, or this throws.
                            information.city!!
                        }
                        RouteType.MOUNTAIN -> {
                            bike_tourist.setIconTintResource(R.color.gray_text_color)
                            bike_tourist.setTextColorResource(R.color.gray_text_color)
                            bike_city.setIconTintResource(R.color.gray_text_color)
                            bike_city.setTextColorResource(R.color.gray_text_color)
                            bike_terrain.setIconTintResource(requireContext().getAttrColorRes(R.attr.colorPrimary))
                            bike_terrain.setTextColorAttrResource(R.attr.colorPrimary)
                            // The same rule applies to MOUNTAIN: the selected type must have
                            // information, or this throws.
                            information.mountain!!
                        }
                        RouteType.UNKNOWN -> {
                            route_type_text.hideView()
                            bike_tourist.hideView()
                            bike_city.hideView()
                            bike_terrain.hideView()
                            null
                        }
                    }
                }
            }
        }

        // When the selected type is UNKNOWN there is no route to show, so the run branch below
        // clears the map trace and hides the elevation chart instead of leaving the previous route
        // visible.
        routeInformation?.let { route ->
            when (val identifier = route.identifier) {
                is RouteIdentity.Id -> {
                    route_name.showView()
                    route_name.text = identifier.name
                }
                is RouteIdentity.UUID -> {
                    route_name.hideView()
                }
            }

            with(route.attributes.distance) {
                // A distance of zero or less hides the field, so an empty "0 m" is not shown.
                if (inMeters > 0) {
                    trip_length.showView().also {
                        trip_length.text = toStringKmMetres()
                    }
                } else {
                    trip_length.hideView()
                }
            }

            with(route.attributes.duration) {
                // A duration of zero seconds or less hides the field.
                if (inSeconds > 0.0) {
                    trip_duration.showView()
                    trip_duration.text = this.toStringMinute()
                } else {
                    trip_duration.hideView()
                }
            }

            val elevationChartView = elevation_chart_view
            elevationChartView.showView()
            // The chart and the map trace are both drawn from the same route trace.
            elevationChartView.draw(route.trace.allPoints)
            port.render(route.trace)

            trip_ascent.text =
                getString(R.string.sum_of_ascentings) + ": " + route.attributes.ascend.toStringKmMetres()
            trip_descent.text =
                getString(R.string.sum_of_descentings) + ": " + route.attributes.descend.toStringKmMetres()

            val co2Avoided = route.predictions.carbonFootprintKg
            // Values at or below 0.1 hide the card rather than showing a figure that rounds to
            // nearly zero. For example, 0.05 kg is hidden, while 1.234 kg is shown as 1.23.
            if (co2Avoided > 0.1) {
                eco_info.showView()
                eco_info.text =
                    getString(
                        R.string.local_rowerowa_malopolska_avoid_co2,
                        co2Avoided.round(2).toString()
                    )
            } else {
                eco_info.hideView()
            }

            val moneySaving = route.predictions.fuelSavingsZl
            if (moneySaving > 0.1) {
                money_info.showView()
                money_info.text = getString(
                    R.string.local_rowerowa_malopolska_save_on_fuel,
                    moneySaving.round(2).toString()
                )
            } else {
                money_info.hideView()
            }

            val caloriesBurned = route.predictions.burnedPizzaPieces
            // The card is gated on pizza pieces, but kcal per hour is shown alongside it. It is
            // cut to a whole number, so 312.9 is shown as 312.
            if (caloriesBurned > 0.1) {
                kcal_info.showView()
                pizza_icon.showView()
                kcal_info.text = getString(
                    R.string.local_rowerowa_malopolska_burn_calories,
                    route.predictions.burnedKcalPerHour.toInt().toString(),
                    caloriesBurned.round(2).toString()
                )
            } else {
                kcal_info.hideView()
                pizza_icon.hideView()
            }
            // The general header is shown only when all three predictions pass the 0.1 threshold.
            // If any one of them is hidden, the header is hidden too, even though the other cards
            // stay visible.
            if (co2Avoided > 0.1 && moneySaving > 0.1 && caloriesBurned > 0.1) {
                general_info.showView()
            } else {
                general_info.hideView()
            }

            if (route.description.isNotEmpty()) {
                route_description.showView()
                HtmlDescription(route.description).loadToTextView(route_description)
            } else {
                route_description.hideView()
            }

            // The photo view is shown only when the photo exists and reports itself as valid.
            if (route.photo?.isValid() == true) {
                route_photo.showView()
                route.photo?.load(requireContext())?.loadInto(route_photo)
            } else {
                route_photo.hideView()
            }

        } ?: run {
            port.clearTrace()
            val elevationChartView = elevation_chart_view
            elevationChartView.hideView()
        }
    }

    private fun downloadGpx(points: List<LatLngAlt>, name: String) {
        // A null return from the saver means no file was written, and that case falls through to
        // the error toast below.
        GpxSaver.createGpxFromTimestampPointsAndSave(points, name)?.apply {
            try {
                val downloadManager =
                    requireContext().getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
                //add file to android download manager
                downloadManager.addCompletedDownload(
                    "$name.gpx",
                    requireContext().getString(R.string.downloaded),
                    true,
                    "application/gpx+xml",
                    absolutePath,
                    length(),
                    true
                )
            } catch (t: Throwable) {
                // Any failure while registering the file is caught here, so the user gets a toast
                // instead of a crash.
                requireContext().run { toast(requireContext().getString(R.string.error_occurred)) }
            }
        } ?: run {
            requireContext().run { toast(requireContext().getString(R.string.error_occurred)) }
        }
    }
}

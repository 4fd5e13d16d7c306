/*
 * Shows the details of a computed bike route and reacts to one-off events, using an
 * activity-scoped view model and the parent activity's port. The view model's state stream feeds
 * renderView. renderView picks loading, error or success, and the success path fills the stats,
 * picks the variant for the selected bike type and hands the trace to the port to draw on the map.
 * The effect stream feeds renderEffect, which navigates, shares, shows toasts or writes and
 * registers a GPX file. Clicks only call view model methods, so any visible change comes back
 * through these two streams.
 */
package pl.norririo.treespot.componentMap.cumulativeMapEngine.routeInformation

import android.app.DownloadManager
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment

import pl.norririo.treespot.componentMap.databinding.FragmentRouteInformationBinding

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
import kotlin.time.DurationUnit

class RouteInformationFragment : Fragment(R.layout.fragment_route_information) {

    /**
     * Each access calls bind(requireView()) and builds a new binding object, so it may only be
     * used while the fragment's view exists; using it before onCreateView or after onDestroyView
     * throws.
     */
    private val binding get() = FragmentRouteInformationBinding.bind(requireView())

    /**
     * Taken from the parent activity. Map drawing (render, clearTrace), navigation and the
     * saved-trip message all go through it.
     */
    private val port: RouteInformationPort by ParentActivityDelegate()

    /**
     * Koin's sharedViewModel scopes the instance to the host activity, so state and pending
     * effects outlive this fragment's view and are shared with other fragments of that activity.
     */
    private val viewModel: RouteInformationViewModel by sharedViewModel()

    /**
     * Observers are attached here, after the view exists, and are bound to viewLifecycleOwner, so
     * they stop when the view is destroyed and are added again for each new view.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        viewModel.viewStateLiveData.observeSkipNull(viewLifecycleOwner, ::renderView)
        viewModel.viewEffect.observeEvent(viewLifecycleOwner, ::renderEffect)

        // A click only tells the view model which type was chosen. The highlight of the chosen
        // button is applied later in showSuccess, from seleRouteType of the rendered state.
        arrayOf<View>(binding.bikeTourist).compoundClick { viewModel.selectTouristBike() }
        arrayOf<View>(binding.bikeCity).compoundClick { viewModel.selectCityBike() }
        arrayOf<View>(binding.bikeTerrain).compoundClick { viewModel.selectMountainBike() }


        binding.gpxButton.onClick { viewModel.downloadGpxFile() }
        binding.saveRouteButton.onClick { viewModel.saveRoute() }
        binding.shareRouteButton.onClick { viewModel.shareRoute() }
        binding.navigateButton.onClick { viewModel.startNavigation() }
    }

    /**
     * Maps each effect to exactly one reaction: a port call, a toast, the share chooser or the GPX
     * export.
     */
    private fun renderEffect(effect: RouteInformationViewEffect) {
        when (effect) {
            is RouteInformationViewEffect.StartNavigation -> {
                port.navigate(effect.navigation)
            }

            RouteInformationViewEffect.NavigationError -> toast(R.string.error_occurred)
            RouteInformationViewEffect.TripSaved -> port.showSavedTripInfo()
            RouteInformationViewEffect.TripSaveError -> longToast(R.string.msg_could_not_save_route)
            is RouteInformationViewEffect.ShareRoute -> {
                // The share URL goes in as both subject and body; the chooser gets a null title,
                // so the system default title is used.
                Intent(Intent.ACTION_SEND).apply {
                    type = "text/plain"
                    putExtra(Intent.EXTRA_SUBJECT, effect.url)
                    putExtra(Intent.EXTRA_TEXT, effect.url)
                }.also { intent ->
                    try {
                        requireContext().startActivity(Intent.createChooser(intent, null))
                    } catch (e: ActivityNotFoundException) {
                        // If no activity can take the chooser, the failure is only printed and the
                        // user sees nothing.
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

    /**
     * The order sets priority: loading beats error and error beats data. For example, isLoading
     * true with hasData true shows only the spinner. Error needs a non-null errorText and data a
     * non-null routeDescription; if neither holds, nothing changes and the previous views stay.
     */
    private fun renderView(viewState: RouteInformationViewState) {
        when {
            viewState.isLoading -> showLoading()
            viewState.hasError && viewState.errorText != null -> showError(viewState.errorText)
            viewState.hasData && viewState.routeDescription != null -> showSuccess(viewState.routeDescription)
            else -> {}
        }
    }

    private fun showLoading() {
        // Removes the previous route from the map so a stale trace is not shown while a new one
        // loads.
        port.clearTrace()
        binding.routeProgress.showView()
        binding.errorText.hideView()
        binding.detailLayout.hideView()
        binding.navigateButton.hideView()
    }

    private fun showError(errorText: Text) {
        port.clearTrace()
        binding.errorText.showView()
        binding.routeProgress.hideView()
        binding.detailLayout.hideView()
        binding.navigateButton.hideView()
        binding.errorText.text = getString(R.string.cannot_find_route)
    }

    private fun showSuccess(routeDescription: RouteDescription) {
        binding.detailLayout.showView()
        binding.routeProgress.hideView()
        binding.errorText.hideView()
        binding.navigateButton.showView()

        // Resolves the information to display: a Single route directly, for a Collection the
        // variant matching the selected type, or null for UNKNOWN, which takes the fallback branch
        // below.
        val routeInformation = when (routeDescription) {
            is RouteDescription.Single -> {
                binding.routeTypeText.hideView()
                binding.bikeTourist.hideView()
                binding.bikeCity.hideView()
                binding.bikeTerrain.hideView()
                routeDescription.routeInformation
            }

            is RouteDescription.Collection -> {
                val information = routeDescription.information
                with(routeDescription.seleRouteType) {
                    // A bike-type button is visible only when the collection holds that variant.
                    binding.bikeTourist.setVisibilityBoolean(information.hasTourist)
                    binding.bikeCity.setVisibilityBoolean(information.hasCity)
                    binding.bikeTerrain.setVisibilityBoolean(information.hasMountain)

                    binding.routeTypeText.showView()

                    // The selected type gets the theme's colorPrimary, resolved from the
                    // attribute, and the other two go gray.
                    when (this) {
                        RouteType.TOURIST -> {
                            binding.bikeTourist.setIconTintResource(requireContext().getAttrColorRes(R.attr.colorPrimary))
                            binding.bikeTourist.setTextColorAttrResource(R.attr.colorPrimary)
                            binding.bikeCity.setIconTintResource(R.color.gray_text_color)
                            binding.bikeCity.setTextColorResource(R.color.gray_text_color)
                            binding.bikeTerrain.setIconTintResource(R.color.gray_text_color)
                            binding.bikeTerrain.setTextColorResource(R.color.gray_text_color)
                            // Precondition: the selected type's variant must be present. TOURIST
                            // selected with a null tourist throws a NullPointerException here, and
                            // the same holds for the CITY and MOUNTAIN branches.
                            information.tourist!!
                        }
                        RouteType.CITY -> {
                            binding.bikeTourist.setIconTintResource(R.color.gray_text_color)
                            binding.bikeTourist.setTextColorResource(R.color.gray_text_color)
                            binding.bikeCity.setIconTintResource(requireContext().getAttrColorRes(R.attr.colorPrimary))
                            binding.bikeCity.setTextColorAttrResource(R.attr.colorPrimary)
                            binding.bikeTerrain.setIconTintResource(R.color.gray_text_color)
                            binding.bikeTerrain.setTextColorResource(R.color.gray_text_color)
                            information.city!!
                        }
                        RouteType.MOUNTAIN -> {
                            binding.bikeTourist.setIconTintResource(R.color.gray_text_color)
                            binding.bikeTourist.setTextColorResource(R.color.gray_text_color)
                            binding.bikeCity.setIconTintResource(R.color.gray_text_color)
                            binding.bikeCity.setTextColorResource(R.color.gray_text_color)
                            binding.bikeTerrain.setIconTintResource(requireContext().getAttrColorRes(R.attr.colorPrimary))
                            binding.bikeTerrain.setTextColorAttrResource(R.attr.colorPrimary)
                            information.mountain!!
                        }
                        RouteType.UNKNOWN -> {
                            binding.routeTypeText.hideView()
                            binding.bikeTourist.hideView()
                            binding.bikeCity.hideView()
                            binding.bikeTerrain.hideView()
                            null
                        }
                    }
                }
            }
        }

        // A null result clears the map trace and hides the chart in the run branch below.
        routeInformation?.let { route ->
            when (val identifier = route.identifier) {
                is RouteIdentity.Id -> {
                    binding.routeName.showView()
                    binding.routeName.text = identifier.name
                }
                is RouteIdentity.UUID -> {
                    binding.routeName.hideView()
                }
            }

            with(route.attributes.distance) {
                // A zero or negative distance hides the length field instead of showing a zero.
                if (inMeters > 0) {
                    binding.tripLength.showView().also {
                        binding.tripLength.text = toStringKmMetres()
                    }
                } else {
                    binding.tripLength.hideView()
                }
            }

            with(route.attributes.duration) {
                // The duration is compared in seconds as a Double, so any positive fraction of a
                // second still shows the field.
                if (toDouble(DurationUnit.SECONDS) > 0.0) {
                    binding.tripDuration.showView()
                    binding.tripDuration.text = this.toStringMinute()
                } else {
                    binding.tripDuration.hideView()
                }
            }

            val elevationChartView = binding.elevationChartView
            elevationChartView.showView()
            // The chart gets every point of the trace, and the same trace goes to the port for
            // drawing on the map.
            elevationChartView.draw(route.trace.allPoints)
            port.render(route.trace)

            // Ascent and descent are always shown, even when zero, unlike the distance and
            // duration fields.
            binding.tripAscent.text =
                getString(R.string.sum_of_ascentings) + ": " + route.attributes.ascend.toStringKmMetres()
            binding.tripDescent.text =
                getString(R.string.sum_of_descentings) + ": " + route.attributes.descend.toStringKmMetres()

            val co2Avoided = route.predictions.carbonFootprintKg
            // The test is strict: a value of exactly 0.1 is hidden. Shown values are passed
            // through round(2) before formatting.
            if (co2Avoided > 0.1) {
                binding.ecoInfo.showView()
                binding.ecoInfo.text =
                    getString(
                        R.string.local_rowerowa_malopolska_avoid_co2,
                        co2Avoided.round(2).toString()
                    )
            } else {
                binding.ecoInfo.hideView()
            }

            val moneySaving = route.predictions.fuelSavingsZl
            if (moneySaving > 0.1) {
                binding.moneyInfo.showView()
                binding.moneyInfo.text = getString(
                    R.string.local_rowerowa_malopolska_save_on_fuel,
                    moneySaving.round(2).toString()
                )
            } else {
                binding.moneyInfo.hideView()
            }

            // This holds the pizza-piece count; the kcal value comes from burnedKcalPerHour, and
            // toInt truncates it, so 412.9 displays as 412.
            val caloriesBurned = route.predictions.burnedPizzaPieces
            if (caloriesBurned > 0.1) {
                binding.kcalInfo.showView()
                binding.pizzaIcon.showView()
                binding.kcalInfo.text = getString(
                    R.string.local_rowerowa_malopolska_burn_calories,
                    route.predictions.burnedKcalPerHour.toInt().toString(),
                    caloriesBurned.round(2).toString()
                )
            } else {
                binding.kcalInfo.hideView()
                binding.pizzaIcon.hideView()
            }
            // The general-info header needs all three predictions above the threshold; if any one
            // is hidden, the header is hidden too.
            if (co2Avoided > 0.1 && moneySaving > 0.1 && caloriesBurned > 0.1) {
                binding.generalInfo.showView()
            } else {
                binding.generalInfo.hideView()
            }

            // The description is treated as HTML and rendered into the text view through
            // HtmlDescription.
            if (route.description.isNotEmpty()) {
                binding.routeDescription.showView()
                HtmlDescription(route.description).loadToTextView(binding.routeDescription)
            } else {
                binding.routeDescription.hideView()
            }

            // A null photo fails the == true check, so a missing photo and an invalid one both
            // hide the image view.
            if (route.photo?.isValid() == true) {
                binding.routePhoto.showView()
                route.photo?.load(requireContext())?.loadInto(binding.routePhoto)
            } else {
                binding.routePhoto.hideView()
            }

        } ?: run {
            // Only the trace and the chart are reset here; the other detail views keep whatever
            // they last showed.
            port.clearTrace()
            val elevationChartView = binding.elevationChartView
            elevationChartView.hideView()
        }
    }

    /**
     * GpxSaver writes the points to a file and returns it or null. The file is then registered
     * with the system DownloadManager as a finished download titled name.gpx, with the GPX MIME
     * type, open to the media scanner and shown in a notification.
     */
    private fun downloadGpx(points: List<LatLngAlt>, name: String) {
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
                // Any failure while registering gives a generic error toast; this method does not
                // remove the file that was already written.
                requireContext().run { toast(requireContext().getString(R.string.error_occurred)) }
            }
        } ?: run {
            // A null result from GpxSaver means no file was produced, and the same error toast is
            // shown.
            requireContext().run { toast(requireContext().getString(R.string.error_occurred)) }
        }
    }
}

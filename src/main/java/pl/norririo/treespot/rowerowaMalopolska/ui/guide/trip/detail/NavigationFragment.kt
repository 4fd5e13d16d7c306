/*
 * Drives the turn-by-turn navigation overlay of a trip detail screen. It observes a
 * NavigationViewModel shared across the feature_trip_detail navigation graph and mirrors its view
 * state, sound flag and top-panel flag onto views, a command pager and page indicators. Map
 * actions go out through NavigationPort, and the end of navigation is reported through
 * NavigationFragmentStatePort; both ports are obtained via ParentFragmentDelegate. Start and
 * finish events set up or tear down text-to-speech and start or stop the foreground
 * NavigationService. All observers are registered in onViewStateRestored, so the view must exist
 * before any of them runs.
 */
package pl.norririo.treespot.rowerowaMalopolska.ui.guide.trip.detail

import android.content.Intent
import android.os.Bundle
import android.speech.tts.TextToSpeech
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.navigation.fragment.findNavController
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.bottomsheet.BottomSheetBehavior
import java.util.Locale
import java.util.UUID
import kotlin.time.Duration.Companion.seconds
import kotlin.time.DurationUnit
import pl.norririo.library.android_utils_library.ParentFragmentDelegate
import pl.norririo.library.mvvm.architecture.liveData.observeEvent
import pl.norririo.library.mvvm.architecture.liveData.observeSkipNull
import pl.norririo.library.navigationEngine.navigation.NavigationTypes
import pl.norririo.library.navigationViewLibrary.NavigationPort
import pl.norririo.library.navigationViewLibrary.NavigationViewBinder
import pl.norririo.library.navigationViewLibrary.NavigationViewModel
import pl.norririo.library.navigationViewLibrary.generateTextToSpeech
import pl.norririo.library.navigationViewLibrary.pager.NavigationAdapter
import pl.norririo.library.navigationViewLibrary.pager.NavigationViewHolderManager
import pl.norririo.library.navigationViewLibrary.viewData.NavigationStatusViewEffect
import pl.norririo.library.navigationViewLibrary.viewData.NavigationViewState
import pl.norririo.library.view_utils_library.compoundClick
import pl.norririo.library.view_utils_library.hideView
import pl.norririo.library.view_utils_library.onClick
import pl.norririo.library.view_utils_library.showView
import pl.norririo.treespot.componentMap.cumulativeMapEngine.navigation.foregroundService.NavigationService
import pl.norririo.treespot.coretreespotbridge.extensions.KoinViewModelFactory
import pl.norririo.treespot.guideModel.trip.detail.navigation.NavigationFragmentStatePort
import pl.norririo.treespot.guideUi.trip.detail.navigation.IndicatorView
import pl.norririo.treespot.rowerowaMalopolska.R

class NavigationFragment : Fragment(R.layout.fragment_navigation) {

    private val navigationPort: NavigationPort by ParentFragmentDelegate()
    private val navigationFragmentStatePort: NavigationFragmentStatePort by ParentFragmentDelegate()
    /**
     * The store comes from the feature_trip_detail back-stack entry, so every fragment in that
     * graph gets the same instance and it outlives this fragment's view; the factory is
     * KoinViewModelFactory with two null arguments.
     */
    internal val navigationViewModel: NavigationViewModel by createViewModelLazy(
        NavigationViewModel::class,
        storeProducer = { findNavController().getViewModelStoreOwner(R.id.feature_trip_detail).viewModelStore },
        factoryProducer = { KoinViewModelFactory(null, null) }
    )

    /**
     * Stays null until the engine data check passes and the engine is built, and is reset to null
     * on finish; speech requests made while it is null are dropped by the safe call.
     */
    private var textToSpeech: TextToSpeech? = null

    /**
     * Created once per fragment instance and reattached to the pager each time the view state is
     * restored.
     */
    private val adapter = NavigationAdapter(NavigationViewHolderManager())

    /**
     * Request code for the engine data check; onActivityResult matches on it.
     */
    private val checkTTSData = 12302

    /**
     * Observers are bound to viewLifecycleOwner, so they are removed with the view and registered
     * again for each new view.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        requireView().findViewById<ViewPager2>(R.id.commands_pager).adapter = adapter
        navigationViewModel.viewStateData.observeSkipNull(viewLifecycleOwner, ::renderView)
        // Each emission rebinds the sound button to the opposite action, so a tap toggles the
        // current state.
        navigationViewModel.soundEnabledLiveData.observeSkipNull(viewLifecycleOwner) { sound ->
            if (sound) {
                requireView().findViewById<ImageView>(R.id.sound_icon)
                    .setImageResource(R.drawable.ic_volume_on)
                requireView().findViewById<View>(R.id.sound)
                    .onClick { navigationViewModel.disableSound() }
            } else {
                requireView().findViewById<ImageView>(R.id.sound_icon)
                    .setImageResource(R.drawable.ic_volume_off)
                requireView().findViewById<View>(R.id.sound)
                    .onClick { navigationViewModel.enableSound() }
            }
        }

        // renderView also reads this flag, so the pager is shown there only while the panel is
        // open.
        navigationViewModel.panelStateLiveData.observeSkipNull(viewLifecycleOwner) { panelOpen ->
            if (panelOpen) {
                requireView().findViewById<ImageView>(R.id.hide_top_panel_icon)
                    .setImageResource(R.drawable.ic_hide)
                requireView().findViewById<TextView>(R.id.hide_top_panel)
                    .text = getString(R.string.hide_top_panel)
                requireView().findViewById<ViewPager2>(R.id.commands_pager).showView()
                requireView().findViewById<IndicatorView>(R.id.indicator_layout).showView()
                requireView().findViewById<View>(R.id.hide_top_panel)
                    .onClick { navigationViewModel.hideTopPanel() }
            } else {
                requireView().findViewById<ImageView>(R.id.hide_top_panel_icon)
                    .setImageResource(R.drawable.ic_show)
                requireView().findViewById<TextView>(R.id.hide_top_panel)
                    .text = getString(R.string.show_top_panel)
                requireView().findViewById<ViewPager2>(R.id.commands_pager).hideView()
                requireView().findViewById<IndicatorView>(R.id.indicator_layout).hideView()
                requireView().findViewById<View>(R.id.hide_top_panel)
                    .onClick { navigationViewModel.showTopPanel() }
            }
        }

        navigationViewModel.textToSpeechLiveData.observeSkipNull(viewLifecycleOwner) {
            // The next command's phrase wins; without one, out-of-route is checked before
            // finished, and otherwise an empty string is used. Example: nextCommand null,
            // isOutOfRoute true, isFinished true speaks the out_of_route string.
            val text = it.nextCommand?.generateTextToSpeech(requireContext())
                ?: when {
                    it.isOutOfRoute -> {
                        requireContext().getString(R.string.out_of_route)
                    }
                    it.isFinished -> {
                        requireContext().getString(R.string.end_of_the_route)
                    }
                    else -> ""
                }
            // QUEUE_ADD appends instead of interrupting, and a silent gap of 2 seconds (2000 ms)
            // follows each phrase so consecutive phrases stay apart; every utterance gets its own
            // random id.
            textToSpeech?.run {
                speak(text, TextToSpeech.QUEUE_ADD, null, UUID.randomUUID().toString())
                playSilentUtterance(
                    2.seconds.toLong(DurationUnit.MILLISECONDS),
                    TextToSpeech.QUEUE_ADD,
                    UUID.randomUUID().toString()
                )
            }
        }

        navigationViewModel.navigationStateEvent.observeEvent(viewLifecycleOwner) { navigationStatusViewEffect ->
            when (navigationStatusViewEffect) {
                // The engine is shut down before the parent is told and before the foreground
                // service is stopped.
                NavigationStatusViewEffect.NavigationFinished -> {
                    releaseTextToSpeech()
                    hideNavigation()
                    navigationFragmentStatePort.navigationFinished()
                    NavigationService.stopService(requireContext())
                }
                NavigationStatusViewEffect.NavigationStarted -> {
                    // This only launches the data check; the engine is created later in
                    // onActivityResult, so speech emitted before then is lost.
                    initTextToSpeech()
                    showNavigation()
                    NavigationService.startService(requireContext())
                }
            }
        }

        requireView().findViewById<View>(R.id.close).onClick {
            // Only asks the view model to stop; the UI teardown runs when the NavigationFinished
            // event arrives.
            navigationViewModel.stop()
        }

        arrayOf(
            requireView().findViewById<View>(R.id.zoom_out_icon),
            requireView().findViewById<View>(R.id.zoom_out)
        ).compoundClick {
            // After the map action the bottom sheet is collapsed so the map is not covered.
            navigationPort.zoomOutMap()
            collapsePanel()
        }

        arrayOf(
            requireView().findViewById<View>(R.id.reset_camera_icon),
            requireView().findViewById<View>(R.id.reset_camera)
        ).compoundClick {
            navigationPort.resetCamera()
            collapsePanel()
        }


    }

    private fun collapsePanel() {
        // The id comes from the guideUi module's resources; BottomSheetBehavior.from throws
        // IllegalArgumentException if this view is not a CoordinatorLayout child with a
        // BottomSheetBehavior.
        val sliding = requireView().findViewById<ViewGroup>(pl.norririo.treespot.guideUi.R.id.sliding)
        val behavior = BottomSheetBehavior.from(sliding)
        behavior.state = BottomSheetBehavior.STATE_COLLAPSED
    }

    private fun initTextToSpeech() {
        val checkIntent = Intent()
        checkIntent.action = TextToSpeech.Engine.ACTION_CHECK_TTS_DATA
        startActivityForResult(checkIntent, checkTTSData)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results with other request codes are ignored here.
        if (requestCode == checkTTSData) {
            if (resultCode == TextToSpeech.Engine.CHECK_VOICE_DATA_PASS) {
                val currentLanguage = Locale.getDefault()
                // The language is applied inside the init listener, because the engine can only be
                // configured once initialisation has reported back; the default locale is read
                // when the result arrives.
                textToSpeech = TextToSpeech(context) {
                    textToSpeech?.language = Locale.forLanguageTag(currentLanguage.toLanguageTag())
                }
            } else {
                // Without voice data the install screen is opened and textToSpeech stays null, so
                // this session stays silent unless navigation is started again.
                val installIntent = Intent()
                installIntent.action = TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA
                startActivity(installIntent)
            }
        }
    }

    private fun releaseTextToSpeech() {
        // Shutdown frees the engine; clearing the field turns later speech events into no-ops.
        textToSpeech?.shutdown()
        textToSpeech = null
    }

    /**
     * Kept so the next render can unregister the previous callback from the pager.
     */
    private var pageChangeCallback: ViewPager2.OnPageChangeCallback? = null

    private fun renderView(viewState: NavigationViewState) {
        // Pager and indicators are touched only while navigating with at least one command.
        if (viewState.isNavigating) {
            showNavigation()
            if (viewState.commands.isNotEmpty()) {
                // With the panel closed, or no value yet, the pager's visibility is left as the
                // panel observer set it.
                if (navigationViewModel.panelStateLiveData.value == true) {
                    requireView().findViewById<ViewPager2>(R.id.commands_pager).showView()
                    // Three commands give three indicators; a single command hides the indicator
                    // row.
                    if (viewState.commands.size > 1) {
                        createAndShowIndicators(viewState.commands.size)
                    } else {
                        requireView().findViewById<IndicatorView>(R.id.indicator_layout).hideView()
                    }
                }
                // The whole list is replaced and the pager fully refreshed on every state.
                adapter.onNewData(viewState.commands)
                adapter.notifyDataSetChanged()
                // The previous page callback is removed before a new one is registered, so each
                // page change runs one; it reads the latest commands from the view model rather
                // than the captured state.
                pageChangeCallback?.let { requireView().findViewById<ViewPager2>(R.id.commands_pager).unregisterOnPageChangeCallback(it) }
                val callback = object : ViewPager2.OnPageChangeCallback() {
                    override fun onPageSelected(position: Int) {
                        super.onPageSelected(position)
                        // If the view model holds no state yet, null is passed on to the port.
                        val poi = navigationViewModel.viewStateData.value?.commands?.get(position)?.poi
                        navigationPort.onCurrentCommandSelected(poi)
                        requireView().findViewById<IndicatorView>(R.id.indicator_layout).select(position)
                    }
                }
                pageChangeCallback = callback
                requireView().findViewById<ViewPager2>(R.id.commands_pager).registerOnPageChangeCallback(callback)
            } else {
                requireView().findViewById<ViewPager2>(R.id.commands_pager).hideView()
                requireView().findViewById<IndicatorView>(R.id.indicator_layout).hideView()
            }
        } else {
            hideNavigation()
        }

        // Runs for every state, so a state with no commands clears the map's active commands too.
        navigationPort.setActiveCommands(viewState.commands.map { it.poi })
        NavigationViewBinder(requireView()).apply {
            setNavigation(
                isNavigating = viewState.isNavigating,
                isError = viewState.isError,
                navigationType = viewState.type ?: NavigationTypes.foot
            )
            bindDistanceToEnd(
                isNavigating = viewState.isNavigating,
                distance = viewState.distanceToFinish
            )
            bindTimeToEnd(
                isNavigating = viewState.isNavigating,
                duration = viewState.currentTimeToFinish
            )
            bindCurrentSpeed(
                isNavigating = viewState.isNavigating,
                currentSpeed = viewState.currentSpeedKmH
            )
            bindInfoText(
                isFinish = viewState.isFinished,
                isError = viewState.isError,
                locationError = viewState.locationError
            )

            // The per-mode times are bound whether or not navigation is running.
            bindWalkTimeToEnd(viewState.timeToFinishWalk)
            bindBikeTimeToEnd(viewState.timeToFinishBike)
            bindCarTimeToEnd(viewState.timeToFinishCar)
        }

    }

    private fun createAndShowIndicators(size: Int) {
        // The indicator count is rebuilt before the row is made visible.
        requireView().findViewById<IndicatorView>(R.id.indicator_layout).create(size)
        requireView().findViewById<IndicatorView>(R.id.indicator_layout).showView()
    }

    private fun showNavigation() {
        // The pager and indicators are not shown here; renderView decides that from the commands
        // and the panel flag.
        requireView().findViewById<CoordinatorLayout>(R.id.navigation_layout).showView()
        NavigationViewBinder(requireView()).showBottomPanel()
    }

    private fun hideNavigation() {
        // The pager and indicators are hidden along with the layout, so an empty or stale command
        // row does not reappear when navigation is shown again.
        requireView().findViewById<CoordinatorLayout>(R.id.navigation_layout).hideView()
        requireView().findViewById<ViewPager2>(R.id.commands_pager).hideView()
        requireView().findViewById<IndicatorView>(R.id.indicator_layout).hideView()
        NavigationViewBinder(requireView()).hideBottomPanel()
    }

}

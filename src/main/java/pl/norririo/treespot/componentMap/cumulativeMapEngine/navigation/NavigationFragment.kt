/*
 * Drives the turn-by-turn navigation screen laid over the map. It watches the shared
 * NavigationViewModel's view state, sound flag, panel flag and status effects, and renders them
 * into a command pager, page indicators, a bottom sheet and status texts. User actions go back to
 * the parent activity through NavigationPort: pager taps and swipes, zoom out and camera reset.
 * Close goes to the view model. A NavigationStarted effect checks for text-to-speech data, and the
 * speech engine is created in onActivityResult. It also starts NavigationService, while
 * NavigationFinished or destroying the view shuts the engine down and stops the service.
 */
package pl.norririo.treespot.componentMap.cumulativeMapEngine.navigation

import android.content.Intent
import android.os.Bundle
import android.speech.tts.TextToSpeech
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.bottomsheet.BottomSheetBehavior
import java.util.Locale
import java.util.UUID
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.flow.collect
import org.koin.android.viewmodel.ext.android.sharedViewModel
import pl.norririo.library.android_utils_library.ParentActivityDelegate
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
import pl.norririo.library.view_utils_library.dip
import pl.norririo.library.view_utils_library.hideView
import pl.norririo.library.view_utils_library.insets.InsetsProvider
import pl.norririo.library.view_utils_library.onClick
import pl.norririo.library.view_utils_library.showView
import pl.norririo.library.view_utils_library.toast
import pl.norririo.treespot.commonUi.indicator.IndicatorView
import pl.norririo.treespot.componentMap.R
import pl.norririo.treespot.componentMap.cumulative.CumulativeMapTopMarginPort
import pl.norririo.treespot.componentMap.cumulativeMapEngine.navigation.foregroundService.NavigationService

class NavigationFragment :
    Fragment(R.layout.fragment_route_navigation),
    InsetsProvider {

    /**
     * Obtained through ParentActivityDelegate; it receives the selected command's POI, the list of
     * active POIs and camera actions.
     */
    private val navigationPort: NavigationPort by ParentActivityDelegate()
    /**
     * Koin's sharedViewModel scopes the instance to the hosting activity, so other fragments of
     * that activity see the same navigation state.
     */
    internal val navigationViewModel: NavigationViewModel by sharedViewModel()
    /**
     * Created once per fragment instance, so it outlives view recreation and is reattached to the
     * new pager in onViewStateRestored.
     */
    private val adapter = NavigationAdapter(NavigationViewHolderManager())

    /**
     * Told when the top panel is shown or hidden and when navigation finishes.
     */
    internal val navigationFragmentStatePort: NavigationFragmentStatePort by ParentActivityDelegate()

    //TTS
    internal var textToSpeech: TextToSpeech? = null
    /**
     * Request code that lets onActivityResult recognise the reply to the ACTION_CHECK_TTS_DATA
     * activity.
     */
    private val checkTTSData = 12302

    /**
     * All view wiring happens here, each time the view is created or restored. LiveData observers
     * are bound to viewLifecycleOwner so they are dropped together with the view.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        prepareInsets()

        val commands_pager = requireView().findViewById<ViewPager2>(R.id.commands_pager)
        commands_pager.adapter = adapter
        // A tap maps the page position to the command in the current view state. A missing state
        // or an out-of-range position yields a null POI, which is still passed on.
        adapter.onViewClicked = { _, position, _ ->
            val poi = navigationViewModel.viewStateData.value?.commands?.getOrNull(position)?.poi
            navigationPort.onCurrentCommandSelected(poi)
        }

        navigationViewModel.viewStateData.observeSkipNull(viewLifecycleOwner) {
            renderView(it)
        }
        // The click listener is replaced on every change so the button toggles: while sound is on,
        // a tap disables it, and the reverse.
        navigationViewModel.soundEnabledLiveData.observeSkipNull(viewLifecycleOwner) {
            if (it) {
                requireView().findViewById<ImageView>(R.id.sound_icon).setImageResource(R.drawable.ic_volume_on)
                requireView().findViewById<View>(R.id.sound).onClick {
                    navigationViewModel.disableSound()
                }
            } else {
                requireView().findViewById<ImageView>(R.id.sound_icon).setImageResource(R.drawable.ic_volume_off)
                requireView().findViewById<View>(R.id.sound).onClick {
                    navigationViewModel.enableSound()
                }
            }
        }
        // True means the top panel is visible. The map's top margin then reserves the panel
        // height, dip(100) plus dip(8). When hidden, it falls back to the status-bar inset, which
        // is 0 before any insets arrive.
        navigationViewModel.panelStateLiveData.observeSkipNull(viewLifecycleOwner) {
            if (it) {
                requireView().findViewById<ImageView>(R.id.hide_top_panel_icon).setImageResource(R.drawable.ic_hide)
                requireView().findViewById<TextView>(R.id.hide_top_panel).text = getString(R.string.hide_top_panel)
                requireView().findViewById<ViewPager2>(R.id.commands_pager).showView()
                requireView().findViewById<IndicatorView>(R.id.indicator_layout).showView()
                marginPort.topMarginChanged(dip(100) + dip(8))
                navigationFragmentStatePort.topPanelShown()
                requireView().findViewById<View>(R.id.hide_top_panel).onClick {
                    navigationViewModel.hideTopPanel()
                }
            } else {
                requireView().findViewById<ImageView>(R.id.hide_top_panel_icon).setImageResource(R.drawable.ic_show)
                requireView().findViewById<TextView>(R.id.hide_top_panel).text = getString(R.string.show_top_panel)
                navigationFragmentStatePort.topPanelHidden()
                requireView().findViewById<ViewPager2>(R.id.commands_pager).hideView()
                requireView().findViewById<IndicatorView>(R.id.indicator_layout).hideView()
                marginPort.topMarginChanged(currentTopInsets)
                requireView().findViewById<View>(R.id.hide_top_panel).onClick {
                    navigationViewModel.showTopPanel()
                }
            }
        }
        // Each textToSpeechFlow item becomes one utterance. The collector lives in the fragment's
        // lifecycleScope rather than the view's.
        lifecycleScope.launchWhenCreated {
            navigationViewModel.textToSpeechFlow.collect {
                // Priority order: an upcoming command wins over the out-of-route warning, which
                // wins over the end-of-route message.
                val toSay: String = when {
                    it.nextCommand != null -> {
                        it.nextCommand!!.generateTextToSpeech(requireContext())
                    }
                    it.isOutOfRoute -> {
                        requireContext().getString(R.string.you_are_out_of_route)
                    }
                    it.isFinished -> {
                        requireContext().getString(R.string.end_of_the_route)
                    }
                    else -> ""
                }
                // textToSpeech stays null until onActivityResult creates the engine, so items
                // arriving before that are not spoken. QUEUE_ADD appends to speech in progress
                // instead of cutting it off.
                textToSpeech?.speak(
                    toSay,
                    TextToSpeech.QUEUE_ADD,
                    null,
                    UUID.randomUUID().toString()
                )
                // Queues a silence of 2.seconds.inWholeMilliseconds, which is 2000 ms, after every
                // utterance so consecutive messages are separated by a pause.
                textToSpeech?.playSilentUtterance(
                    2.seconds.inWholeMilliseconds,
                    TextToSpeech.QUEUE_ADD,
                    UUID.randomUUID().toString()
                )
            }
        }
        navigationViewModel.navigationStateEvent.observeEvent(viewLifecycleOwner) {
            // Starting asks for speech data, shows the navigation views and starts the foreground
            // service.
            if (it == NavigationStatusViewEffect.NavigationStarted) { //start TTS
                initTextToSpeech()
                showNavigation()
                NavigationService.startService(requireContext())
            } else if (it == NavigationStatusViewEffect.NavigationFinished) { //Release TTS
                // Finishing releases the engine, hides the views, informs the parent and stops the
                // service.
                releaseTextToSpeech()
                hideNavigation()
                navigationFragmentStatePort.navigationFinished()
                NavigationService.stopService(requireContext())
            }
        }
        requireView().findViewById<View>(R.id.close).onClick {
            // Only asks the view model to stop. Hiding the views and releasing speech follow when
            // the NavigationFinished effect arrives.
            navigationViewModel.stop()
        }

        // Icon and label share one action; after it runs, the bottom sheet is collapsed so the map
        // is visible.
        arrayOf(
            requireView().findViewById<View>(R.id.zoom_out_icon),
            requireView().findViewById<View>(R.id.zoom_out)
        ).compoundClick {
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
        // The panel is reported hidden at setup. renderView reports it shown once commands exist
        // and the panel flag is true.
        navigationFragmentStatePort.topPanelHidden()
        // Covers a view recreated while navigation is already running: speech and the service are
        // started again because onDestroyView stopped them.
        if (navigationViewModel.viewStateData.value?.isNavigating == true) {
            initTextToSpeech()
            NavigationService.startService(requireContext())
        }
    }

    private fun collapsePanel() {
        // BottomSheetBehavior.from throws IllegalArgumentException unless R.id.sliding is a direct
        // CoordinatorLayout child with a BottomSheetBehavior.
        val sheetBehavior = BottomSheetBehavior.from(requireView().findViewById<ConstraintLayout>(R.id.sliding))
        sheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
    }

    /**
     * Does not create the engine. It launches the system's data check, and the engine is built in
     * onActivityResult under request code checkTTSData. Any failure to launch, such as no activity
     * handling the intent, shows a toast instead.
     */
    private fun initTextToSpeech() {
        try {
            val checkTTSIntent = Intent()
            checkTTSIntent.action = TextToSpeech.Engine.ACTION_CHECK_TTS_DATA
            startActivityForResult(checkTTSIntent, checkTTSData)
        } catch (t: Throwable) {
            toast(R.string.speech_generation_function_unavailable_on_your_device)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == checkTTSData) {
            // The engine is built only when voice data passes the check. Otherwise the user is
            // sent to install it, and speech stays off until initTextToSpeech runs again.
            if (resultCode == TextToSpeech.Engine.CHECK_VOICE_DATA_PASS) {
                val currentLanguage = Locale.getDefault()
                // The init listener reads the field rather than a local, so it sets the language
                // on the engine stored here. The locale is the default captured when the check
                // passed.
                textToSpeech = TextToSpeech(context) { status ->
                    textToSpeech?.language = Locale.forLanguageTag(currentLanguage.toLanguageTag())
                }
            } else {
                try {
                    val installIntent = Intent()
                    installIntent.action = TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA
                    startActivity(installIntent)
                } catch (t: Throwable) {
                    toast(R.string.speech_generation_function_unavailable_on_your_device)
                }
            }
        }
    }

    /**
     * Setting the field to null turns later speak calls into no-ops, and a second call does
     * nothing.
     */
    private fun releaseTextToSpeech() {
        textToSpeech?.shutdown()
        textToSpeech = null
    }

    /**
     * Exposed through InsetsProvider; currentTopInsets also reads its latest value.
     */
    override val insetsLiveData = NavigationViewInsets()

    private fun prepareInsets() {
        requireView().findViewById<CoordinatorLayout>(R.id.navigation_layout).let { navigationLayout ->
            insetsLiveData.listenForInsets(navigationLayout)
            // Each inset value pushes the top inset plus dip(8) to the map margin and the pager.
            // The bottom inset goes to the reset-camera icon so it clears the navigation bar.
            insetsLiveData.observeSkipNull(this) {
                val topInsets = it.systemWindowInsetTop + dip(8)
                marginPort.topMarginChanged(topInsets)
                requireView().findViewById<ViewPager2>(R.id.commands_pager).apply {
                    (layoutParams as ViewGroup.MarginLayoutParams).apply {
                        topMargin = topInsets
                        // Reassigning layoutParams makes the view request a new layout so the
                        // changed margin takes effect.
                        layoutParams = this
                    }
                }

                requireView().findViewById<ImageView>(R.id.reset_camera_icon).apply {
                    (layoutParams as ViewGroup.MarginLayoutParams).apply {
                        bottomMargin = it.systemWindowInsetBottom
                        layoutParams = this
                    }
                }
            }
        }
    }

    /**
     * Until the first onPageSelected reaches a page callback, selections are not forwarded. It is
     * never reset, so only that single first selection over the fragment's life is skipped.
     */
    var skippedOne = false

    /**
     * Kept so the next render can unregister it before adding a fresh one.
     */
    private var pageChangeCallback: ViewPager2.OnPageChangeCallback? = null

    /**
     * Called for every non-null view state. Panel visibility, pager data and the page callback are
     * rebuilt each time, then the active POIs and status fields are pushed out.
     */
    private fun renderView(viewState: NavigationViewState) {
        if (viewState.isNavigating) {
            showNavigation()
        }
        if (viewState.commands.isNotEmpty()) {
            requireView().findViewById<ImageView>(R.id.hide_top_panel_icon).showView()
            requireView().findViewById<TextView>(R.id.hide_top_panel).showView()
            // The pager and indicators appear only while the panel flag is true. For example, 3
            // commands create 3 indicators, while a single command hides them.
            if (navigationViewModel.panelStateLiveData.value == true) {
                navigationFragmentStatePort.topPanelShown()
                requireView().findViewById<ViewPager2>(R.id.commands_pager).showView()
                if (viewState.commands.size > 1) {
                    createAndShowIndicators(viewState.commands.size)
                } else {
                    requireView().findViewById<IndicatorView>(R.id.indicator_layout).hideView()
                }
            }
            // The whole list is replaced on each state, so the adapter holds no partial updates.
            adapter.onNewData(viewState.commands)
            adapter.notifyDataSetChanged()
            // The previous callback is removed before a new one is registered, so a single
            // callback runs on every page change.
            pageChangeCallback?.let { requireView().findViewById<ViewPager2>(R.id.commands_pager).unregisterOnPageChangeCallback(it) }
            val callback = object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    if (skippedOne) {
                        val poi = navigationViewModel.viewStateData.value?.commands?.getOrNull(position)?.poi
                        navigationPort.onCurrentCommandSelected(poi)
                        // Keeps the indicator in step with swipes; tap selection goes through
                        // adapter.onViewClicked instead.
                        requireView().findViewById<IndicatorView>(R.id.indicator_layout).select(position)
                    } else {
                        skippedOne = true
                    }
                }
            }
            pageChangeCallback = callback
            requireView().findViewById<ViewPager2>(R.id.commands_pager).registerOnPageChangeCallback(callback)
        } else {
            navigationFragmentStatePort.topPanelHidden()
            requireView().findViewById<ViewPager2>(R.id.commands_pager).hideView()
            requireView().findViewById<IndicatorView>(R.id.indicator_layout).hideView()
            requireView().findViewById<ImageView>(R.id.hide_top_panel_icon).hideView()
            requireView().findViewById<TextView>(R.id.hide_top_panel).hideView()
        }

        // Runs for every state; an empty command list sends an empty POI list.
        navigationPort.setActiveCommands(viewState.commands.map { it.poi })

        NavigationViewBinder(requireView()).apply {
            // A null navigation type falls back to NavigationTypes.bike.
            setNavigation(viewState.isNavigating, viewState.isError, viewState.type ?: NavigationTypes.bike, false)
            bindDistanceToEnd(viewState.isNavigating, viewState.distanceToFinish)
            bindTimeToEnd(viewState.isNavigating, viewState.currentTimeToFinish)
            bindCurrentSpeed(viewState.isNavigating, viewState.currentSpeedKmH)
            bindInfoText(viewState.isFinished, viewState.isError, viewState.locationError)
            bindWalkTimeToEnd(viewState.timeToFinishWalk)
            bindBikeTimeToEnd(viewState.timeToFinishBike)
            bindCarTimeToEnd(viewState.timeToFinishCar)
        }
    }

    private fun createAndShowIndicators(size: Int) {
        // The indicator count is rebuilt on every render before the view is shown.
        requireView().findViewById<IndicatorView>(R.id.indicator_layout).create(size)
        requireView().findViewById<IndicatorView>(R.id.indicator_layout).showView()
    }

    private fun showNavigation() {
        requireView().findViewById<CoordinatorLayout>(R.id.navigation_layout).showView()
        // Makes the container and the bottom sheet visible; the pager's visibility stays with
        // renderView and the panel observer.
        NavigationViewBinder(requireView()).showBottomPanel()
    }

    private fun hideNavigation() {
        requireView().findViewById<CoordinatorLayout>(R.id.navigation_layout).hideView()
        // The pager and indicators are hidden along with the container, and the parent is told the
        // top panel is gone.
        navigationFragmentStatePort.topPanelHidden()
        requireView().findViewById<ViewPager2>(R.id.commands_pager).hideView()
        requireView().findViewById<IndicatorView>(R.id.indicator_layout).hideView()
        NavigationViewBinder(requireView()).hideBottomPanel()
    }

    override fun onDestroyView() {
        // Speech and the foreground service are tied to the view, so both stop here and restart in
        // onViewStateRestored if navigation is still running.
        releaseTextToSpeech()
        NavigationService.stopService(requireContext())
        super.onDestroyView()
    }

    internal val currentTopInsets: Int
        get() = insetsLiveData.value?.systemWindowInsetTop ?: 0

    /**
     * Receives the top margin the map should leave for the status bar or the command panel.
     */
    internal val marginPort: CumulativeMapTopMarginPort by ParentActivityDelegate()
}

/*
 * Drives the database part of the settings screen by setting the visibility and text of a progress
 * view, an info text and an action button in a SettingsDatabaseBinding. Callers choose a state by
 * calling one method. showError hides the progress itself. showLoading leaves the button as it is,
 * so hideError is what clears an earlier error. The button's click handler is set on each call of
 * showError or showDbInfo, using the callback passed in that call.
 */
package pl.norririo.treespot.featureSettings.binder

import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView

import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.framework.core_treespot_framework.settings.viewModel.database.LoadingType
import pl.norririo.library.view_utils_library.onClick
import pl.norririo.treespot.featureSettings.R
import pl.norririo.treespot.featureSettings.databinding.SettingsDatabaseBinding

class DatabaseViewBinder(private val settingsLayout: SettingsDatabaseBinding) {

    /**
     * Only the SERVICE loading type shows the downloading message. Other types show just the
     * progress view and leave infoText unchanged.
     */
    fun showLoading(loadingType: LoadingType) {
        settingsLayout.progressView.visibility = View.VISIBLE
        if (loadingType == LoadingType.SERVICE) {
            settingsLayout.infoText.visibility = View.VISIBLE
            settingsLayout.infoText.text = TreespotApplication.getString(R.string.downloading_data_in_progress)
        }
    }

    fun hideLoading() {
        settingsLayout.progressView.visibility = View.GONE
    }

    fun hideError() {
        settingsLayout.actionButton.visibility = View.GONE
        settingsLayout.infoText.visibility = View.GONE
    }

    fun showError(errorMessage: String?, onErrorClick: () -> Unit) {
        hideLoading()
        settingsLayout.actionButton.visibility = View.VISIBLE
        settingsLayout.actionButton.text = TreespotApplication.getString(R.string.try_again)
        // A null message leaves infoText untouched, so it keeps its earlier text and visibility.
        errorMessage?.let { message ->
            settingsLayout.infoText.visibility = View.VISIBLE
            settingsLayout.infoText.text = message
        }

        settingsLayout.actionButton.onClick { onErrorClick() }
    }

    fun showDbInfo(isActual: Boolean, startTaskService: () -> Unit) {
        settingsLayout.infoText.visibility = View.VISIBLE
        // When up to date, the button is hidden. Otherwise it offers an update that runs
        // startTaskService.
        if (isActual) {
            settingsLayout.infoText.text = TreespotApplication.getString(R.string.database_is_up_to_date)
            settingsLayout.actionButton.visibility = View.GONE
        } else {
            settingsLayout.infoText.text = TreespotApplication.getString(R.string.update_database_2)
            settingsLayout.actionButton.visibility = View.VISIBLE
            settingsLayout.actionButton.text = TreespotApplication.getString(R.string.update)
            settingsLayout.actionButton.onClick { startTaskService() }
        }
    }
}

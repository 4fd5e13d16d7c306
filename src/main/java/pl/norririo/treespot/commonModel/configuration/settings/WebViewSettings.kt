/*
 * Gives web views a font family name, a font file from the app's font resources, and a 14px text
 * size, with the size given as a CSS-style string.
 */
package pl.norririo.treespot.commonModel.configuration.settings

import pl.norririo.treespot.coretreespotbridge.settings.BaseWebViewSettings

object WebViewSettings : BaseWebViewSettings() {

    override val WEB_VIEW_FONT = "Roboto_regular"

    override val WEB_VIEW_FONT_PATH = "file:///android_res/font/cabin_regular.ttf"

    override val WEB_VIEW_FONT_SIZE = "14px"

}

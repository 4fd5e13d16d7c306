/*
 * Subclasses must supply the font, its path and its size; the colour defaults to "#000000" and the
 * spacing to 0 unless overridden.
 */
package pl.norririo.treespot.coretreespotbridge.settings

/**
 * Font and text settings a web view description is decorated with.
 */
abstract class BaseWebViewSettings {
    abstract val WEB_VIEW_FONT: String
    abstract val WEB_VIEW_FONT_PATH: String
    abstract val WEB_VIEW_FONT_SIZE: String
    open val WEB_VIEW_FONT_COLOR: String = "#000000"
    open val WEB_VIEW_FONT_SPACING: Int = 0
}

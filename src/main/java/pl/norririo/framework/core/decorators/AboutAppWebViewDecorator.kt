/*
 * Presets a WebViewDecorator in its constructor, so each instance is ready for the about-app page.
 */
package pl.norririo.framework.core.decorators

/**
 * Centred 16px text with 20px lines and no horizontal scrolling, for the about-app page.
 */
class AboutAppWebViewDecorator : WebViewDecorator() {
    init {
        removeHorizontalScroll()
        setTextAligment(ALIGMENT_CENTER)
        setFontSize("16px")
        setLineSpace(8)
    }
}

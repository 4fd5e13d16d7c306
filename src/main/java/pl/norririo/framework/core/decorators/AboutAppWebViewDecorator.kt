package pl.norririo.framework.core.decorators

/**
 * Centred text without horizontal scrolling, for the about-app page.
 */
class AboutAppWebViewDecorator : WebViewDecorator() {
    init {
        removeHorizontalScroll()
        setTextAligment(ALIGMENT_CENTER)
    }
}

/*
 * Assembles a full HTML page that wraps a description in a style block built from fluent setters.
 * Each setter stores a ready CSS fragment and returns the decorator for chaining, and build joins
 * all fragments in a fixed order. Unset fragments stay empty, so their slots drop out of the
 * output. Subclasses can rewrite the body text through prepareDescription before it is inserted.
 */
package pl.norririo.framework.core.decorators

open class WebViewDecorator {

    private var fontColor: String = ""
    private var fontSize: String = ""
    private var lineSpace: Int = 0
    private var fontSizeAsInt: Int = 0
    private var font: String = ""
    private var fontFamily: String = ""
    private var oneColumnStyle: String = ""
    private var textAligment: String = ""
    private var styles = mutableListOf<String>()

    fun setFontColor(_fontColor: String): WebViewDecorator {
        fontColor = "color: $_fontColor ;"
        return this
    }

    fun setFontSize(_fontSize: String): WebViewDecorator {
        fontSize = "font-size: $_fontSize ;"
        // Expects a value such as "14px"; anything else, for example "1em", makes toInt throw
        // NumberFormatException.
        fontSizeAsInt = _fontSize.removeSuffix("px").toInt()
        return this
    }

    fun setLineSpace(space: Int): WebViewDecorator {
        lineSpace = space
        return this
    }

    fun setFont(fontAssetPath: String, fontName: String): WebViewDecorator {
        font = "@font-face {font-family:  $fontName ; src: url( $fontAssetPath )}"
        fontFamily = "font-family:  $fontName ;"
        return this
    }

    fun removeHorizontalScroll(): WebViewDecorator {
        oneColumnStyle = "img{display: inline;height: auto;max-width: 100%;}"
        return this
    }

    fun setTextAligment(aligment: String): WebViewDecorator {
        textAligment = "text-align:$aligment;"
        return this
    }

    fun injectCSSStyle(css: String): WebViewDecorator {
        styles.add(css)
        return this
    }

    fun build(_description: String): String {
        val description = prepareDescription(_description)
        // Line height in px is the font size plus half the spacing, so 14px with a space of 6
        // gives 17px. Integer division drops odd halves, and with no font size set only the half
        // spacing remains.
        val lineSpace = fontSizeAsInt + (lineSpace / 2)
        return "<html><head> <style type=\"text/css\">" +
                font + "body{" + fontFamily + " " + fontColor + " " + fontSize + " " + textAligment + " ; line-height:" + lineSpace + "px } " +
                oneColumnStyle +
                " " + prepareCSSStyle() + " " +
                "</style>" + "" +
                "</head><body>$description</body></html>"
    }

    private fun prepareCSSStyle(): String {
        val cumulatedStyles = StringBuilder()
        styles.forEach {
            // Each injected CSS chunk is padded with spaces and kept in insertion order, placed
            // after the one-column image rule.
            cumulatedStyles.append(" $it ")
        }
        return cumulatedStyles.toString()
    }

    open fun prepareDescription(_description: String): String {
        return _description
    }

    companion object {
        const val ALIGMENT_JUSTIFY = "justify"
        const val ALIGMENT_CENTER = "center"
        const val ALIGMENT_LEFT = "left"
        const val ALIGMENT_RIGHT = "right"
    }
}

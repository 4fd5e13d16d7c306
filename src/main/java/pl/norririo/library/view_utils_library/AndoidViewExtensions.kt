/*
 * Extension helpers for Android views: write-only properties for padding, colors and the image
 * resource, per-side padding properties, recursive traversal of child views, layout inflation,
 * text case changes and a password visibility toggle. The write-only properties have a getter only
 * because Kotlin requires one for a var. That getter is marked as an error-level deprecation and
 * throws through noGetterError.
 */
package pl.norririo.library.view_utils_library

import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes

const val NO_GETTER: String = "Property does not have a getter"

/**
 * Sets all four sides to the same value; for example, padding = 8 gives 8, 8, 8, 8.
 */
var View.padding: Int
    @Deprecated(NO_GETTER, level = DeprecationLevel.ERROR)
    get() = noGetterError()
    set(value) {
        setPadding(value, value, value, value)
    }

var TextView.textColor: Int
    @Deprecated(NO_GETTER, level = DeprecationLevel.ERROR)
    get() = noGetterError()
    set(v) {
        setTextColor(v)
    }

var View.backgroundColor: Int
    @Deprecated(NO_GETTER, level = DeprecationLevel.ERROR)
    get() = noGetterError()
    set(v) {
        setBackgroundColor(v)
    }

var ImageView.imageResource: Int
    @Deprecated(NO_GETTER, level = DeprecationLevel.ERROR)
    get() = noGetterError()
    set(v) {
        setImageResource(v)
    }

var View.leftPadding: Int
    get() = paddingLeft
    set(value) {
        // Each per-side setter passes the other three current values back, so only one side
        // changes.
        setPadding(value, paddingTop, paddingRight, paddingBottom)
    }

var View.topPadding: Int
    get() = paddingTop
    set(value) {
        setPadding(paddingLeft, value, paddingRight, paddingBottom)
    }

var View.rightPadding: Int
    get() = paddingRight
    set(value) {
        setPadding(paddingLeft, paddingTop, value, paddingBottom)
    }

var View.bottomPadding: Int
    get() = paddingBottom
    set(value) {
        setPadding(paddingLeft, paddingTop, paddingRight, value)
    }

/**
 * Walks the view tree depth-first. The transformer runs only on views that are not ViewGroups, so
 * containers at any level are descended into but never passed to it. Null children are skipped.
 */
fun ViewGroup.executeOnAllChildViews(transformer: (View) -> Unit) {
    for (i in 0 until childCount) {
        val child: View? = getChildAt(i)
        if (child is ViewGroup) {
            child.executeOnAllChildViews(transformer)
        } else {
            if (child != null) {
                transformer(child)
            }
        }
    }
}

fun noGetterError(): Nothing {
    error(NO_GETTER)
}

/**
 * Inflating with attachToRoot false returns the inflated view itself rather than the parent, while
 * still using the parent for layout params; addView then attaches it.
 */
fun ViewGroup.inflateAddAndReturnOnlyInflated(@LayoutRes res: Int): View {
    return LayoutInflater.from(context).inflate(res, this, false).apply {
        addView(this)
    }
}

fun ViewGroup.inflateAndReturnOnlyInflated(@LayoutRes res: Int): View {
    return LayoutInflater.from(context).inflate(res, this, false)
}

fun TextView.toLowerCase() {
    text = text.toString().toLowerCase()
}

fun TextView.toUpperCase() {
    text = text.toString().toUpperCase()
}

val EditText.visiblePassword: Int
    get() = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD

val EditText.invisiblePassword: Int
    get() = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD

fun EditText.toggleInputType() {
    // Switches between the two password types. Any other input type, such as a number field, is
    // set to plain text instead.
    inputType = when (inputType) {
        visiblePassword -> invisiblePassword
        invisiblePassword -> visiblePassword
        else -> InputType.TYPE_CLASS_TEXT
    }
    // Puts the cursor at the end of the text after the type change.
    setSelection(text.length)
}

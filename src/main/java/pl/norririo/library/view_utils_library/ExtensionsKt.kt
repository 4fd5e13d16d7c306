/*
 * Extension helpers for Android views, contexts, fragments and resources, all built on platform
 * and AndroidX calls. Unit conversions compute from the display's density or scaledDensity. The
 * ViewGroup variants delegate to their Context, and the Fragment variants go through
 * requireActivity or requireContext, so the fragment must be attached. The visibility helpers
 * return the view so calls can be chained. The fade animations apply those helpers when the
 * animation ends, and the color helpers first turn a theme attribute into a resource ID with
 * getAttrColorRes, then load the color.
 */
package pl.norririo.library.view_utils_library

import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.os.Build
import android.text.Editable
import android.text.Html
import android.text.TextWatcher
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AccelerateInterpolator
import android.view.animation.AlphaAnimation
import android.view.animation.Interpolator
import android.view.inputmethod.InputMethodManager
import android.webkit.WebView
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.IdRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.google.android.material.floatingactionbutton.FloatingActionButton

import pl.norririo.library.android_utils_library.Text
import pl.norririo.library.photo_utils_library.Photo

/**
 * Multiplies by density and truncates toward zero, e.g. 3 dp at density 2.75 gives 8.25, which
 * becomes 8 px.
 */
fun Context.dip(value: Int): Int = (value * resources.displayMetrics.density).toInt()

fun Context.dip(value: Float): Int = (value * resources.displayMetrics.density).toInt()

/**
 * Keeps the fractional pixel value, useful for paint widths and translations.
 */
fun Context.dipF(value: Int): Float = value * resources.displayMetrics.density

fun Context.dipF(value: Float): Float = value * resources.displayMetrics.density

/**
 * scaledDensity includes the user's font scale, e.g. 14 sp at scaledDensity 3.3 gives 46.2, which
 * becomes 46 px.
 */
fun Context.sp(value: Int): Int = (value * resources.displayMetrics.scaledDensity).toInt()

fun Context.sp(value: Float): Int = (value * resources.displayMetrics.scaledDensity).toInt()

/**
 * Inverse of dipF with no rounding, e.g. 100 px at density 2.0 gives 50.0.
 */
fun Context.px2dip(px: Int): Float = px / resources.displayMetrics.density

fun Context.px2sp(px: Int): Float = px / resources.displayMetrics.scaledDensity

/**
 * ViewGroup overloads delegate to the view's context, so they share its display metrics.
 */
fun ViewGroup.dip(value: Int): Int = context.dip(value)

fun ViewGroup.dip(value: Float): Int = context.dip(value)

fun ViewGroup.dipF(value: Int): Float = context.dipF(value)

fun ViewGroup.dipF(value: Float): Float = context.dipF(value)

fun ViewGroup.sp(value: Int): Int = context.sp(value)

fun ViewGroup.sp(value: Float): Int = context.sp(value)

fun ViewGroup.px2dip(px: Int): Float = context.px2dip(px)

fun ViewGroup.px2sp(px: Int): Float = context.px2sp(px)

/**
 * requireActivity throws IllegalStateException when the fragment is not attached, so these calls
 * are only valid between attach and detach.
 */
fun Fragment.dip(value: Int): Int = requireActivity().dip(value)

fun Fragment.dip(value: Float): Int = requireActivity().dip(value)

fun Fragment.dipF(value: Int): Float = requireActivity().dipF(value)

fun Fragment.dipF(value: Float): Float = requireActivity().dipF(value)

fun Fragment.sp(value: Int): Int = requireActivity().sp(value)

fun Fragment.sp(value: Float): Int = requireActivity().sp(value)

fun Fragment.px2dip(px: Int): Float = requireActivity().px2dip(px)

fun Fragment.px2sp(px: Int): Float = requireActivity().px2sp(px)

/**
 * Same arithmetic as the Context overloads, for callers that hold only Resources.
 */
fun Resources.dip(value: Int): Int = (value * displayMetrics.density).toInt()

fun Resources.dip(value: Float): Int = (value * displayMetrics.density).toInt()

fun Resources.dipF(value: Int): Float = value * displayMetrics.density

fun Resources.dipF(value: Float): Float = value * displayMetrics.density

fun Resources.sp(value: Int): Int = (value * displayMetrics.scaledDensity).toInt()

fun Resources.sp(value: Float): Int = (value * displayMetrics.scaledDensity).toInt()

fun Resources.px2dip(px: Int): Float = px / displayMetrics.density

fun Resources.px2sp(px: Int): Float = px / displayMetrics.scaledDensity

val ViewGroup.layoutInflater: LayoutInflater
    get() = context.layoutInflater

val Context.layoutInflater: LayoutInflater
    get() = LayoutInflater.from(this)

/**
 * Valid only after the fragment has created its view and the ID exists in it; otherwise null is
 * cast to a non-null T and the call throws, as it also does when the view is of another type.
 */
inline fun <reified T : View> Fragment.find(@IdRes id: Int): T = view?.findViewById<View>(id) as T

/**
 * Returns null when the fragment has no view, the ID is absent, or the found view is not a T.
 */
inline fun <reified T : View> Fragment.findOptional(@IdRes id: Int): T? = view?.findViewById<View>(id) as? T

/**
 * First child of the window's content frame, i.e. the root of the layout given to setContentView;
 * null when nothing has been set.
 */
val Activity.contentView: View?
    get() = findViewById<ViewGroup>(android.R.id.content)?.getChildAt(0)

/**
 * From API 24 the flags overload is used, where 0 selects legacy mode; older releases only have
 * the single-argument form.
 */
fun TextView.setHtml(html: String) {
    text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        Html.fromHtml(html, 0)
    } else {
        Html.fromHtml(html)
    }
}

/**
 * GONE also removes the view from layout, unlike evanesceView.
 */
fun View.hideView(): View {
    this.visibility = View.GONE

    return this
}

/**
 * INVISIBLE hides the view but keeps its space in the layout.
 */
fun View.evanesceView(): View {
    this.visibility = View.INVISIBLE

    return this
}


fun View.showView(): View {
    this.visibility = View.VISIBLE

    return this
}

/**
 * A false value collapses the view with GONE.
 */
fun View.setVisibilityBoolean(visible: Boolean) {
    if (visible) {
        showView()
    } else {
        hideView()
    }
}

/**
 * A false value keeps the view's space by using INVISIBLE.
 */
fun View.setVisibilityEvanesceBoolean(show: Boolean) {
    if (show) {
        showView()
    } else {
        evanesceView()
    }
}

/**
 * Uses the button's own show and hide, which animate instead of switching visibility at once.
 */
fun FloatingActionButton.setVisibilityFloatingBoolean(show: Boolean) {
    if (show) {
        this.show()
    } else {
        this.hide()
    }
}

fun View.onClick(onClick: (View) -> Unit) {
    setOnClickListener(onClick)
}

/**
 * Resolves the string first; an unknown ID makes getString throw before any toast is made.
 */
fun Context.toast(@StringRes messageResource: Int) {
    val message = getString(messageResource)
    showToast(this, message, Toast.LENGTH_SHORT)
}

fun Context.longToast(@StringRes messageResource: Int) {
    val message = getString(messageResource)
    showToast(this, message, Toast.LENGTH_LONG)
}

fun Context.toast(message: String) {
    showToast(this, message, Toast.LENGTH_SHORT)
}

fun Context.longToast(message: String) {
    showToast(this, message, Toast.LENGTH_LONG)
}

/**
 * Fragment overloads need an attached context, as requireContext throws otherwise.
 */
fun Fragment.toast(message: String) {
    requireContext().toast(message)
}

fun Fragment.longToast(message: String) {
    requireContext().longToast(message)
}

fun Fragment.toast(@StringRes messageResource: Int) {
    requireContext().toast(messageResource)
}

fun Fragment.longToast(@StringRes messageResource: Int) {
    requireContext().longToast(messageResource)
}

/**
 * Single point where every toast overload creates and shows the Toast.
 */
private fun showToast(context: Context, message: String, length: Int) {
    Toast.makeText(context, message, length).show()
}

/**
 * x and y include translation, and each edge is truncated separately, e.g. x 10.7 with width 100
 * gives left 10 and right 110.
 */
fun View.toTranslationRect(): Rect {
    return Rect(x.toInt(), y.toInt(), (x + width).toInt(), (y + height).toInt())
}

fun View.setScale(scale: Float) {
    scaleX = scale
    scaleY = scale
}

/**
 * Each call adds another watcher that is never removed, so calling twice invokes both listeners.
 * Only onTextChanged forwards, passing the full current text.
 */
fun EditText.onTextChanged(listener: (String) -> Unit) {
    this.addTextChangedListener(object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            listener.invoke(s.toString())
        }
    })
}

/**
 * Attaches the same handler to every view; the handler receives whichever view was clicked.
 */
fun Array<View>.compoundClick(onClick: (View) -> Unit) {
    forEach { view ->
        view.onClick { onClick(it) }
    }
}

/**
 * The view must be laid out, with the margin in pixels smaller than its height, or createBitmap
 * throws. Example: height 500 px with a 10 dp margin at density 2 gives a 480 px tall bitmap, and
 * drawing clips the bottom 20 px.
 */
fun View.toBitmap(dpMarginBottom: Float = 0f): Bitmap {
    val bitmap = Bitmap.createBitmap(width, height - context.dip(dpMarginBottom), Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    this.draw(canvas)

    return bitmap
}

@ColorInt
fun Context.loadColor(@ColorRes colorId: Int): Int {
    return ContextCompat.getColor(this, colorId)
}

@ColorInt
fun Fragment.loadColor(@ColorRes colorId: Int): Int {
    return ContextCompat.getColor(requireContext(), colorId)
}

/**
 * The attribute must point to a color resource; if it resolves to a literal color, resourceId is 0
 * and getColor fails.
 */
@ColorInt
fun Context.loadColorAttr(@AttrRes attrId: Int): Int {
    return ContextCompat.getColor(this, getAttrColorRes(attrId))
}

@ColorInt
fun Fragment.loadColorAttr(@AttrRes attrId: Int): Int {
    return ContextCompat.getColor(requireContext(), requireContext().getAttrColorRes(attrId))
}

/**
 * Replaces only the alpha byte and keeps RGB, e.g. 0xFF336699 with alpha 128 gives 0x80336699.
 * alpha should be 0 to 255.
 */
@ColorInt
fun Int.setAlphaOnColor(alpha: Int): Int {
    val red = Color.red(this)
    val blue = Color.blue(this)
    val green = Color.green(this)
    return Color.argb(alpha, red, green, blue)
}

/**
 * resolveRefs true follows attribute references to the final value; resourceId stays 0 when the
 * attribute is missing or holds a literal.
 */
@ColorRes
fun Context.getAttrColorRes(@AttrRes attributeId: Int): Int {
    val typedValue = TypedValue()
    theme.resolveAttribute(attributeId, typedValue, true)

    return typedValue.resourceId
}

/**
 * A member beats an extension with the same signature, so this applies only when defaults are
 * omitted, and the inner call reaches the WebView member.
 */
fun WebView.loadData(data: String, mimeType: String = "text/html; charset=utf-8", encoding: String? = null) {
    loadData(data, mimeType, encoding)
}

/**
 * Same member-resolution rule as loadData; the history URL argument is fixed for the caller.
 */
fun WebView.loadDataWithBaseURL(baseUrl: String, data: String, mimeType: String = "text/html; charset=utf-8", encoding: String? = null) {
    loadDataWithBaseURL(baseUrl, data, mimeType, encoding, "")
}

/**
 * Does nothing on an already visible view. Visibility is set before the animation starts so the
 * fade is drawn; the optional callback runs at the end.
 */
fun View.fadeIn(duration: Long = 200, interpolator: Interpolator = AccelerateInterpolator(), onAnimationEnd: (() -> Unit)? = null) {
    if (visibility == View.VISIBLE) {
        return
    }
    val fadeIn = AlphaAnimation(0f, 1f)
    fadeIn.interpolator = interpolator
    fadeIn.duration = duration
    visibility = View.VISIBLE
    fadeIn.setAnimationListener(OnEndAnimationListener(onAnimationEnd))
    startAnimation(fadeIn)
}

/**
 * Starts only from VISIBLE. The view stays visible during the fade and is set to GONE or INVISIBLE
 * when it ends, depending on makeGone, before the callback runs.
 */
fun View.fadeOut(duration: Long = 200, interpolator: Interpolator = AccelerateInterpolator(), makeGone: Boolean = false, onAnimationEnd: (() -> Unit)? = null) {
    if (visibility != View.VISIBLE) {
        return
    }
    val fadeOut = AlphaAnimation(1f, 0f)
    fadeOut.interpolator = interpolator
    fadeOut.duration = duration
    if (makeGone) {
        fadeOut.setAnimationListener(OnEndAnimationListener { hideView(); onAnimationEnd?.invoke() })
    } else {
        fadeOut.setAnimationListener(OnEndAnimationListener { evanesceView(); onAnimationEnd?.invoke() })
    }
    startAnimation(fadeOut)
}

/**
 * Skips only when both axes are already 1; otherwise both are animated to 1.
 */
fun View.scaleUp(duration: Long = 400, interpolator: Interpolator = AccelerateDecelerateInterpolator()) {
    if (scaleX == 1f && scaleY == 1f) {
        return
    }

    animate().scaleY(1f).scaleX(1f).setDuration(duration)
        .setInterpolator(interpolator)
        .start()
}

/**
 * Skips only when both axes are already 0.
 */
fun View.scaleDown(duration: Long = 400, interpolator: Interpolator = AccelerateDecelerateInterpolator()) {
    if (scaleX == 0f && scaleY == 0f) {
        return
    }

    animate().scaleY(0f).scaleX(0f).setDuration(duration)
        .setInterpolator(interpolator)
        .start()
}

/**
 * Translates by the current y plus height, e.g. top 300 and height 100 with no translation gives
 * translationY 400, moving the top to 700.
 */
fun View.hideDown(duration: Long = 400, interpolator: Interpolator = AccelerateDecelerateInterpolator()) {
    animate().translationY(height + y).setDuration(duration)
        .setInterpolator(interpolator)
        .start()
}

/**
 * Resets translationY to 0, undoing hideDown.
 */
fun View.showFromDown(duration: Long = 400, interpolator: Interpolator = AccelerateDecelerateInterpolator()) {
    animate().translationY(0f).setDuration(duration)
        .setInterpolator(interpolator)
        .start()
}

/**
 * Needs a view attached to a window so windowToken refers to the focused window.
 */
fun Context.hideKeyboard(view: View) {
    val imm = this.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.hideSoftInputFromWindow(view.windowToken, 0)
}

/**
 * toggleSoftInput toggles, so calling it while the keyboard is shown can hide it.
 */
fun Context.showKeyboard() {
    val imm = this.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
}

/**
 * The single-argument getColor ignores the theme, unlike setTextColorAttrResource, which goes
 * through ContextCompat.
 */
fun TextView.setTextColorResource(@ColorRes colorRes: Int) {
    setTextColor(resources.getColor(colorRes))
}

fun TextView.setTextColorAttrResource(@AttrRes attrRes: Int) {
    context.getAttrColorRes(attrRes).let { colorRes ->
        setTextColor(context.loadColor(colorRes))
    }
}

/**
 * Tint is a single-color ColorStateList, so every drawable state gets the same color.
 */
fun ImageView.setTintColorResource(@ColorRes colorRes: Int) {
    imageTintList = ColorStateList.valueOf(resources.getColor(colorRes))
}

fun ImageView.setTintColorAttrResource(@AttrRes attrRes: Int) {
    context.getAttrColorRes(attrRes).let { colorRes ->
        imageTintList = ColorStateList.valueOf(context.loadColor(colorRes))
    }
}

/**
 * Passes this view both to photo.load and to loadInto on its result.
 */
fun ImageView.setPhoto(photo: Photo) {
    photo.load(this).loadInto(this)
}

/**
 * The Text is resolved against this view's context.
 */
fun TextView.setText(newText: Text) {
    setText(newText.getText(context))
}

/*
 * Binds delegated properties to keys of one SharedPreferences file: every read calls the typed
 * getter with the declared default, and every write opens a fresh editor, puts the one key and
 * applies it. The Pref classes are inner, so they all use the enclosing prefs, and no value is
 * cached between reads.
 */
package pl.norririo.library.android_shared_preferences_library

import android.content.Context
import android.content.SharedPreferences
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Base for classes that keep values in one SharedPreferences file; subclasses declare each value as
 * a property delegated to one of the Pref classes. Writes go through apply, so they reach the disk
 * asynchronously but are visible to reads at once.
 */
open class Preferences(protected val prefs: SharedPreferences) {

    /**
     * Opens the private preferences file with the given name.
     */
    constructor(name: String, context: Context) : this(context.getSharedPreferences(name, Context.MODE_PRIVATE))

    /**
     * A new editor on every read, so each change must be applied on the editor it was made on.
     */
    protected val editor: SharedPreferences.Editor
        get() = prefs.edit()

    /**
     * The default is returned while the key is absent and is never stored; a key holding another
     * type makes the getter throw ClassCastException, so each key belongs to one Pref type.
     */
    inner class BoolPref(private val key: String, private val defaultValue: Boolean) :
        ReadWriteProperty<Any?, Boolean> {
        override fun getValue(thisRef: Any?, property: KProperty<*>): Boolean =
            prefs.getBoolean(key, defaultValue)

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: Boolean) {
            // The put and the apply run on the same fresh editor; reading editor twice would give
            // two editors and drop the put.
            editor.putBoolean(key, value).apply()
        }
    }

    inner class IntPref(private val key: String, private val defaultValue: Int) :
        ReadWriteProperty<Any?, Int> {
        override fun getValue(thisRef: Any?, property: KProperty<*>): Int =
            prefs.getInt(key, defaultValue)

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: Int) {
            editor.putInt(key, value).apply()
        }
    }

    inner class LongPref(private val key: String, private val defaultValue: Long) :
        ReadWriteProperty<Any?, Long> {
        override fun getValue(thisRef: Any?, property: KProperty<*>): Long =
            prefs.getLong(key, defaultValue)

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: Long) {
            editor.putLong(key, value).apply()
        }
    }

    inner class StringPref(private val key: String, private val default: String) :
        ReadWriteProperty<Any?, String> {
        /**
         * A stored null reads as the default.
         */
        override fun getValue(thisRef: Any?, property: KProperty<*>): String =
            prefs.getString(key, default) ?: default

        /**
         * value is non-null, so no null can be stored through this class.
         */
        override fun setValue(thisRef: Any?, property: KProperty<*>, value: String) {
            editor.putString(key, value).apply()
        }
    }
}

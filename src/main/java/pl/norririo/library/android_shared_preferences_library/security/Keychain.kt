/*
 * Stores strings under fresh random UUID keys in a private preferences file per keychain name and
 * reads them back by key.
 */
package pl.norririo.library.android_shared_preferences_library.security

import android.content.Context
import java.util.UUID

/**
 * Keeps secrets in the app-private preferences file "keychain_<name>", apart from ordinary
 * preferences; each saved secret gets a new random key, which the caller keeps to load it again.
 */
class Keychain(context: Context, name: String) {

    private val store = context.getSharedPreferences("keychain_$name", Context.MODE_PRIVATE)

    /**
     * Returns the key the data was stored under; entries saved earlier are kept.
     */
    fun saveData(data: String): String {
        // A new key on every call, so saving the same data twice leaves two entries.
        val key = UUID.randomUUID().toString()
        store.edit().putString(key, data).apply()
        return key
    }

    /**
     * Throws when nothing was saved under the key in this keychain.
     */
    fun loadData(key: String): String {
        return store.getString(key, null)!!
    }
}

/*
 * Turns a settings query cursor into a string map in a single pass.
 */
package pl.norririo.treespot.guideRepository.settings

import android.database.Cursor

/**
 * Reads the settings rows into a map from serviceTask to value and closes the cursor; a row
 * missing either column is left out, and a repeated serviceTask keeps the last value.
 */
internal class SettingsCursorConverter {

    /**
     * use closes the cursor even when reading throws, so callers must not touch it afterwards.
     */
    fun convert(cursor: Cursor): Map<String, String> = cursor.use {
        val keyIndex = cursor.getColumnIndex("serviceTask")
        val valueIndex = cursor.getColumnIndex("value")
        val settings = hashMapOf<String, String>()
        while (cursor.moveToNext()) {
            val key = cursor.getString(keyIndex)
            val value = cursor.getString(valueIndex)
            if (key != null && value != null) settings[key] = value
        }
        settings
    }
}

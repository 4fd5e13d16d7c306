package pl.norririo.framework.core_database.databaseUtils

import android.database.Cursor
import android.os.Build
import kotlin.io.use
import kotlin.jvm.JvmStatic

object DatabaseInternals {

    @JvmStatic
    inline fun <T> useCursor(cursor: Cursor, f: (Cursor) -> T): T {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            return cursor.use(f)
        } else {
            // Cursor is not Closeable before API 16, so close it by hand
            try {
                return f(cursor)
            } finally {
                // Inner catch keeps a close failure from hiding the result or the exception from
                // f.
                try {
                    cursor.close()
                } catch (closeException: Exception) {
                    // failures on close are ignored
                }
            }
        }

    }
}

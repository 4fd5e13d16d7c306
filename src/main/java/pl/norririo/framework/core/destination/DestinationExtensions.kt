/*
 * Writes a destination id into a Bundle under a private key and reads it back, returning -1 when
 * the key is missing.
 */
package pl.norririo.framework.core.destination

import android.os.Bundle

private const val NAV_DEST_KEY = "NAV_DEST_KEY"

fun Bundle.putNavigationDestination(destinationId: Int): Bundle {
    putInt(NAV_DEST_KEY, destinationId)
    return this
}

fun Bundle.getNavigationDestination(): Int {
    return getInt(NAV_DEST_KEY, -1)
}

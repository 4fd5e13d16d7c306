/*
 * Stores a destination id in a Bundle under a fixed key and launches AppActivity with it; the
 * activity reads the id back to pick its first screen.
 */
package pl.norririo.treespot.rowerowaMalopolska.navigation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.annotation.IdRes
import pl.norririo.framework.core.extensions.startWithDefaultAnimation

private const val NAV_DEST_KEY = "NAV_DEST_KEY"

internal fun Bundle.putNavigationDestination(@IdRes destinationId: Int) = putInt(NAV_DEST_KEY, destinationId)

/**
 * Returns -1 when the key is absent, and AppActivity treats that as no destination.
 */
fun Bundle.getNavigationDestination(): Int = getInt(NAV_DEST_KEY, -1)

/**
 * modifyBundle runs before the destination is written, so any value it puts under the same key is
 * overwritten.
 */
internal fun Context.startWithDestination(@IdRes dest: Int, modifyBundle: Bundle.() -> Unit = {}) =
    startWithDefaultAnimation(
        Intent(
            this@startWithDestination,
            AppActivity::class.java
        ).apply { putExtras(Bundle().apply(modifyBundle).apply { putNavigationDestination(dest) }) })

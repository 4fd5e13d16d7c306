/*
 * Resolves the Koin instance from the globally registered context holder.
 */
package org.koin.android.viewmodel.compat

import org.koin.core.Koin
import org.koin.core.context.KoinContextHandler

private fun getKoin(): Koin = KoinContextHandler.get()

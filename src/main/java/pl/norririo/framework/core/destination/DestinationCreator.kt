/*
 * Stores a DestinationCreator as a parcelable under one private Bundle key and reads it back,
 * giving null when it is absent.
 */
package pl.norririo.framework.core.destination

import android.os.Bundle

private const val NAV_DEST_CREATOR_KEY = "NAV_DEST_CREATOR_KEY"

fun Bundle.putDestinationCreator(creator: DestinationCreator): Bundle {
    putParcelable(NAV_DEST_CREATOR_KEY, creator)
    return this
}

fun Bundle.getDestinationCreator(): DestinationCreator? {
    return getParcelable(NAV_DEST_CREATOR_KEY)
}

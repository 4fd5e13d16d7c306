/*
 * Stores a Multimedia and a sort-option list in a Bundle under fixed keys and reads them back; the
 * put functions return the same Bundle so calls can chain.
 */
package pl.norririo.framework.core_treespot_framework.extensions

import android.os.Bundle
import pl.norririo.framework.core_treespot_framework.collectionSort.CollectionSortOption
import pl.norririo.framework.core_treespot_framework.entities.Multimedia

fun Bundle.putMultimedia(multimedia: Multimedia): Bundle {
    putParcelable("multimedia", multimedia)
    return this
}

fun Bundle.getMultimedia(): Multimedia? = getParcelable("multimedia")

fun Bundle.putSortOptions(options: List<CollectionSortOption>): Bundle {
    // Copied into an ArrayList because putParcelableArrayList only accepts that type.
    putParcelableArrayList("sort_options", ArrayList(options))
    return this
}

/**
 * A missing key gives an empty list, not null.
 */
fun Bundle.getSortOptions(): List<CollectionSortOption> =
    getParcelableArrayList("sort_options") ?: emptyList()

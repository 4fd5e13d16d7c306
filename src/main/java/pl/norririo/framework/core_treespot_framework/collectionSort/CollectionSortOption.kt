package pl.norririo.framework.core_treespot_framework.collectionSort

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelable description of one sort choice, so the chosen options can travel in a Bundle; id
 * names the [CollectionComparator] it stands for.
 */
@Parcelize
data class CollectionSortOption(
    val id: Int,
    val name: String,
    val isReversed: Boolean
) : Parcelable

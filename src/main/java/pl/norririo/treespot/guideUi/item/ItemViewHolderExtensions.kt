/*
 * Lets view holders load an item photo without passing AppConstants.noPhoto and
 * ApplicationSettings.photoSize each time.
 */
package pl.norririo.treespot.guideUi.item

import android.widget.ImageView
import pl.norririo.library.lists.recyclerView.normal.BaseViewHolder
import pl.norririo.treespot.commonModel.configuration.AppConstants
import pl.norririo.treespot.commonModel.configuration.settings.ApplicationSettings
import pl.norririo.treespot.treespotCommon.baseItem.Photographed
import pl.norririo.treespot.treespotCommon.baseItem.loadItemImage

/**
 * This call resolves to the imported four-argument overload, so the function does not recurse into
 * itself.
 */
internal fun <T : Photographed> BaseViewHolder<T>.loadItemImage(entity: T, photoView: ImageView?) =
    loadItemImage(entity, photoView, AppConstants.noPhoto, ApplicationSettings.photoSize)

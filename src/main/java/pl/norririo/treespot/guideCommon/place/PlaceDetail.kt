/*
 * Bundles a Place with the further data kept about it: an HTML description, recommended and
 * favourite flags, contact details, a parent item id, child categories, multimedia, related trips,
 * add and modify dates, and parameter values.
 */
package pl.norririo.treespot.guideCommon.place

import java.util.Date

import pl.norririo.treespot.guideCommon.category.Category
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.item.Multimediable
import pl.norririo.treespot.guideCommon.item.Parametrized
import pl.norririo.treespot.guideCommon.multimedia.ItemMultimedia
import pl.norririo.treespot.guideCommon.parameter.ParameterValue
import pl.norririo.treespot.guideCommon.trip.Trip
import pl.norririo.treespot.treespotCommon.baseItem.Dated
import pl.norririo.treespot.treespotCommon.baseItem.Detailed
import pl.norririo.treespot.treespotCommon.baseItem.EmailAddress
import pl.norririo.treespot.treespotCommon.baseItem.HtmlDescription
import pl.norririo.treespot.treespotCommon.baseItem.Named
import pl.norririo.treespot.treespotCommon.baseItem.PhoneNumbers
import pl.norririo.treespot.treespotCommon.baseItem.Photographed
import pl.norririo.treespot.treespotCommon.baseItem.Placementable
import pl.norririo.treespot.treespotCommon.baseItem.Www

/**
 * Members of Photographed, Named and Placementable are forwarded to place, so they always follow
 * it. The overridden properties fill the other interfaces directly. As a data class, equals,
 * hashCode and copy use every constructor value, so two details of one place are unequal when only
 * isFavourite differs. dateAdd and dateModify may be null.
 */
data class PlaceDetail(
    val place: Place,
    val description: HtmlDescription,
    val isRecommended: Boolean,
    override val www: Www,
    override val email: EmailAddress,
    override val numbers: PhoneNumbers,
    val parentId: ItemId,
    val isFavourite: Boolean,
    val inCategories: List<Category.Child>,
    override val multimedia: List<ItemMultimedia>,
    val relatedTrips: List<Trip>,
    override val dateAdd: Date?,
    override val dateModify: Date?,
    override val params: List<ParameterValue>
) : Photographed by place, Named by place,
    Detailed, Placementable by place,
    Dated, Parametrized, Multimediable

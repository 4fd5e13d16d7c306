/*
 * Joins the base item contract with Positionable into one type.
 */
package pl.norririo.treespot.guideCommon.item

import pl.norririo.treespot.treespotCommon.baseItem.Positionable

interface BasePositionableItem : BaseItem, Positionable

/*
 * Combines a positionable item with the event traits of Eventable.
 */
package pl.norririo.treespot.guideCommon.event

import pl.norririo.treespot.guideCommon.item.BasePositionableItem
import pl.norririo.treespot.treespotCommon.baseItem.Eventable

interface BasePositionableEvent : BasePositionableItem, Eventable

/*
 * Adds three nullable Date properties to AbstractSimpleItem, each stored in the item's
 * customAttributes map under its own string key. The item therefore carries these dates without
 * declaring fields for them.
 */
package pl.norririo.framework.guide.entities.abstractEntities.extensionValues

import java.util.Date

import pl.norririo.framework.guide.entities.abstractEntities.AbstractSimpleItem

var AbstractSimpleItem.dateAdd: Date?
    get() = customAttributes["item.date_add"] as? Date
    set(value) {
        // Assigning null removes the key instead of storing null, so an item with a cleared date
        // has no entry under that key.
        if (value != null) customAttributes["item.date_add"] = value else customAttributes.remove("item.date_add")
    }

var AbstractSimpleItem.dateModify: Date?
    get() = customAttributes["item.date_modify"] as? Date
    set(value) {
        if (value != null) customAttributes["item.date_modify"] = value else customAttributes.remove("item.date_modify")
    }

var AbstractSimpleItem.dateExpire: Date?
    get() = customAttributes["item.date_expire"] as? Date
    set(value) {
        if (value != null) customAttributes["item.date_expire"] = value else customAttributes.remove("item.date_expire")
    }

/*
 * Item categories mapped to the strings stored for them.
 */
package pl.norririo.framework.core_database.types

/**
 * Item kinds as the item table's category type stores them; SIMPLE_ITEM is the trip, the item with
 * a track that the GPX task downloads.
 */
enum class ItemType(val text: String) {
    SIMPLE_ITEM("trip");

    /**
     * Lets an ItemType go straight into query text as its stored value.
     */
    override fun toString(): String = text
}

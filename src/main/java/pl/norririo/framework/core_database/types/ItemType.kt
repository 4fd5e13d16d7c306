package pl.norririo.framework.core_database.types

/**
 * Item kinds as the item table's category type stores them.
 */
enum class ItemType(val text: String) {
    SIMPLE_ITEM("object");

    override fun toString(): String = text
}

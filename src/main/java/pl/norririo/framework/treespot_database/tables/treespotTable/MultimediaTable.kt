/*
 * Names the multimedia table and the translation columns MultimediaSqlBuilder joins on and
 * selects.
 */
package pl.norririo.framework.treespot_database.tables.treespotTable

object MultimediaTable {
    const val TABLE_NAME = "multimedia"

    object Translation {
        const val TABLE_NAME = "multimedia_translation"
        const val MULTIMEDIA_ID = "multimedia_translation.multimedia_id"
        const val TITLE = "multimedia_translation.title"
    }
}

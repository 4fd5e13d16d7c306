/*
 * Loads the multimedia list for one item. Callers shape the query through the MultimediaSqlBuilder
 * they pass in.
 */
package pl.norririo.framework.guide.repository.multimediaRepository

import pl.norririo.framework.core_treespot_framework.entities.Multimedia
import pl.norririo.framework.treespot_database.sqlBuilder.MultimediaSqlBuilder

interface MultimediaProvider {

    /**
     * The multimedia of one item, selected with the columns the builder asks for.
     */
    fun simpleLoadMultimedias(itemId: Int, sql: MultimediaSqlBuilder): List<Multimedia>
}

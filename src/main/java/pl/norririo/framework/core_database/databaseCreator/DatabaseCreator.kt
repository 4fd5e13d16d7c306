/*
 * Builds a database's tables by running the statements its structure lists, one by one.
 */
package pl.norririo.framework.core_database.databaseCreator

interface DatabaseCreator {
    /**
     * Executes the structure statements in order.
     */
    fun saveStructure(structure: List<String>)
}

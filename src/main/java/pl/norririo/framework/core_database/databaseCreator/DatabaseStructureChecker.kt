package pl.norririo.framework.core_database.databaseCreator

interface DatabaseStructureChecker {
    fun check(structure: String)

    /**
     * The match is on the text after the table name, so a column name that appears anywhere in
     * that block, even as a substring, counts as present.
     */
    fun columnExists(structure: String, table: String, column: String): Boolean {
        // The last CREATE TABLE block whose name matches the table is checked for the column
        return structure
            .replace("create table", "CREATE TABLE")
            .split("CREATE TABLE")
            .lastOrNull {
                // Quotes are removed so that "name" and name compare equal.
                val tableName = it.split("(").firstOrNull()?.trim()?.replace("\"", "")
                tableName == table
            }?.contains(column) == true
    }
}

package pl.norririo.framework.core_database.main

/**
 * One guide database: its file name and version, the asset files its structure and data are
 * created from, the group it belongs to and the server it is updated from.
 */
data class DatabaseConfiguration(
    val basePort: Int,
    val baseUrl: String,
    val interferers: List<DatabaseInterferer> = listOf(),
    val dataBaseName: String = "treespot.db",
    val dataBaseVersion: Int = 1,
    val groupdId: Int = 1,
    val databaseStructureFile: String = "database/structure.json",
    val databaseDataFile: String = "database/data.json"
)

package pl.norririo.framework.core_database.updater.models

/**
 * The rows of one table: structure names the columns, and each data row holds their values in the
 * same order.
 */
data class UpdateModel(
    val table: String,
    val structure: List<String>,
    val data: List<Array<Any?>>
)

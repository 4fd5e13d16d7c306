/*
 * Parses the bundled database JSON files. Both public entry points share one private parser, which
 * chooses the kind of result from what the array holds.
 */
package pl.norririo.framework.core_database.read

import org.json.JSONArray
import org.json.JSONObject
import pl.norririo.framework.core_database.updater.DatabaseFetchResult
import pl.norririo.framework.core_database.updater.models.UpdateModel

/**
 * Reads the database JSON files. A structure file is an array of SQL statements; a data file is
 * an array of tables, each {"table": name, "structure": [columns], "data": [[values], ...]}.
 * Malformed JSON gives DatabaseFetchResult.Error instead of an exception.
 */
object TreespotParser {

    fun parseToStructure(json: String): DatabaseFetchResult = parse(json)

    /**
     * Yields DataFetchSuccess for a data file; a structure file still parses, as
     * SctructureFetchSuccess, and the caller decides what it means.
     */
    fun parseIntoUpdateModel(json: String): DatabaseFetchResult = parse(json)

    private fun parse(json: String): DatabaseFetchResult = try {
        val array = JSONArray(json)
        // The kind is chosen from the first element only: a JSONObject means table data, anything
        // else means structure. An empty array therefore gives SctructureFetchSuccess with an
        // empty list, even through parseIntoUpdateModel.
        if (array.length() > 0 && array.get(0) is JSONObject) {
            DatabaseFetchResult.DataFetchSuccess(
                (0 until array.length()).map { toUpdateModel(array.getJSONObject(it)) }
            )
        } else {
            DatabaseFetchResult.SctructureFetchSuccess(
                (0 until array.length()).map { array.getString(it) }
            )
        }
    } catch (e: Exception) {
        // Any failure, including a missing key or a later element of the wrong type, turns the
        // whole file into Error.
        DatabaseFetchResult.Error(e)
    }

    private fun toUpdateModel(json: JSONObject): UpdateModel {
        val structure = json.getJSONArray("structure")
        val data = json.getJSONArray("data")
        return UpdateModel(
            table = json.getString("table"),
            structure = (0 until structure.length()).map { structure.getString(it) },
            data = (0 until data.length()).map { rowIndex ->
                val row = data.getJSONArray(rowIndex)
                // JSONObject.NULL becomes Kotlin null so that a row can carry SQL NULLs; for
                // example [1, null, "a"] becomes arrayOf(1, null, "a").
                Array(row.length()) { row.get(it).takeUnless { value -> value == JSONObject.NULL } }
            }
        )
    }
}

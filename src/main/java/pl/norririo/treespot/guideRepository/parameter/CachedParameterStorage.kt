/*
 * Keeps parameter definitions joined with their translated names in a map keyed by id.
 * getParameters hands back the same map on every call.
 */
package pl.norririo.treespot.guideRepository.parameter

import pl.norririo.framework.core_database.loader.SimpleLoader
import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql
import pl.norririo.treespot.guideCommon.parameter.Parameter
import pl.norririo.treespot.guideCommon.parameter.ParameterStorage
import pl.norririo.treespot.treespotCommon.attributes.reader.CursorPrimitivesReader

/**
 * Parameter definitions read once, on the first request, and kept for the storage's lifetime.
 */
class CachedParameterStorage(private val simpleLoader: SimpleLoader) : ParameterStorage {

    /**
     * by lazy synchronizes its first initialization by default, so concurrent first callers run
     * load once. The query blocks the thread of the first caller.
     */
    private val cachedParameters: Map<Int, Parameter> by lazy { load() }

    override fun getParameters(): Map<Int, Parameter> = cachedParameters

    /**
     * A null cursor yields an empty map, which is cached and never retried. A null type throws
     * through the !!. When two rows share an id, as with several joined translations, associateBy
     * keeps the last one.
     */
    private fun load(): Map<Int, Parameter> =
        simpleLoader.simpleLoad(RawSql(PARAMETERS_SQL, emptyArray()))?.use { cursor ->
            CursorPrimitivesReader(cursor).readToList { reader ->
                Parameter(
                    id = reader.getInt("item_param.id"),
                    type = reader.getString("item_param.type")!!,
                    name = reader.getString("item_param_translation.name"),
                )
            }
        }.orEmpty().associateBy { it.id }

    private companion object {
        const val PARAMETERS_SQL = "SELECT item_param.id, item_param.type, item_param_translation.name FROM item_param " +
                "LEFT JOIN item_param_translation ON item_param_translation.item_param_id = item_param.id"
    }
}

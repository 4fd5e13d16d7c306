package pl.norririo.treespot.guideCommon.parameter

/**
 * A parameter definition: its kind ("int", "string" or "enum") and translated name.
 */
data class Parameter(
    val id: Int,
    val type: String,
    val name: String?,
)

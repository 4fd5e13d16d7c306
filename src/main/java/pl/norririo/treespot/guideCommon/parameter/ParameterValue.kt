package pl.norririo.treespot.guideCommon.parameter

/**
 * The value one item holds for a parameter, as text whatever the kind of the parameter.
 */
data class ParameterValue(
    val parameter: Parameter,
    val value: String,
)

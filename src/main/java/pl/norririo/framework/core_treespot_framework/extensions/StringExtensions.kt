package pl.norririo.framework.core_treespot_framework.extensions

// Keeps only the part before the first dot, e.g. "12.5" -> "12"
fun String.convertToNumber() = split(".").first()

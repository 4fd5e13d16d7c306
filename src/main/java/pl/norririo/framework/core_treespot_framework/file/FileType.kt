/*
 * Categories of downloaded files, each with the name of the folder it is stored under.
 */
package pl.norririo.framework.core_treespot_framework.file

/**
 * Kinds of downloaded files, each kept in its own folder.
 */
enum class FileType(val folderName: String) {
    MAP("map"),
    AMISTAD_MAP("amistadMap"),
    AUDIO("audio"),
    PANORAMA("panorama")
}

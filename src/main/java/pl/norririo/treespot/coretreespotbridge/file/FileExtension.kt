/*
 * Appending GPX to a base name needs no separator: "track" followed by GPX gives "track.gpx".
 */
package pl.norririo.treespot.coretreespotbridge.file

/**
 * Extension of a file kept by a [DateFileManager], written with its leading dot.
 */
enum class FileExtension(val ext: String) {
    GPX(".gpx");

    /**
     * File names are built with the extension in string templates, so it prints as ext.
     */
    override fun toString() = ext
}

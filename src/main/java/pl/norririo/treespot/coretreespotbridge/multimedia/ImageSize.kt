/*
 * The constants run from XSMALL to XXLARGE, so ordinal comparison follows size; text is the
 * lowercase name.
 */
package pl.norririo.treespot.coretreespotbridge.multimedia

/**
 * Size of a picture served by the media server; text is the name the url ends with.
 */
enum class ImageSize(val text: String) {
    XSMALL("xsmall"),
    SMALL("small"),
    MEDIUM("medium"),
    LARGE("large"),
    XLARGE("xlarge"),
    XXLARGE("xxlarge")
}

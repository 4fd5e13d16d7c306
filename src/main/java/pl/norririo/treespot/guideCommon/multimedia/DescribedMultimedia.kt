/*
 * Declares the author name that a multimedia item carries.
 */
package pl.norririo.treespot.guideCommon.multimedia

/**
 * Multimedia that names its author, shown under the picture.
 */
interface DescribedMultimedia {
    val author: String
}

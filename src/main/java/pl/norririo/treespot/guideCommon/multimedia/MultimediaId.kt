/*
 * Inline wrapper for a raw int id; 7 prints as "id: 7".
 */
package pl.norririo.treespot.guideCommon.multimedia

@JvmInline
value class MultimediaId(val rawValue: Int) {
    override fun toString(): String {
        return "id: $rawValue"
    }
}

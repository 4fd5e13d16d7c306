/*
 * Pairs a multimedia id with its content string, compared by both fields.
 */
package pl.norririo.treespot.guideCommon.multimedia

data class MultimediaContent(val multimediaId: MultimediaId, val content: String)

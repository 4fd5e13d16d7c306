/*
 * The limit that lets a source return every result matching its query.
 */
package pl.norririo.library.searchLibrary.limit

object NoLimit : Limit

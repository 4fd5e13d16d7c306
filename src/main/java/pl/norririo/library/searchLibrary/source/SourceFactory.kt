/*
 * Makes search sources; each create call supplies a source to query.
 */
package pl.norririo.library.searchLibrary.source

interface SourceFactory {

    fun create(): SearchSource
}

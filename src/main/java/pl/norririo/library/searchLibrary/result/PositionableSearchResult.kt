/*
 * A search result base type that also carries a map position.
 */
package pl.norririo.library.searchLibrary.result

abstract class PositionableSearchResult : SearchResult(), Positionable

/*
 * A fixed cap of count results per source, built only through of.
 */
package pl.norririo.library.searchLibrary.limit

class NumberLimit private constructor(val count: Int) : Limit {

    companion object {

        fun of(count: Int): NumberLimit = NumberLimit(count)
    }
}

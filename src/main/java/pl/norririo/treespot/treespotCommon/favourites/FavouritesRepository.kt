/*
 * Contract for storing favourite item ids and observing them as flows, either per id or as the
 * full list.
 */
package pl.norririo.treespot.treespotCommon.favourites

import kotlinx.coroutines.flow.Flow

interface FavouritesRepository {
    suspend fun observeAll(): Flow<List<Int>>
    fun observe(id: Int): Flow<Boolean>
    suspend fun add(id: Int)
    suspend fun remove(id: Int)
    suspend fun isInFavourites(id: Int): Boolean
}

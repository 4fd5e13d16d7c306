/*
 * Tracks favourite ids of type REGULAR_TREESPOT, backed by PlannerRepository. Reads and writes run
 * on the IO dispatcher. The id list is loaded from storage once, then updated locally after each
 * add or remove and sent to a conflated broadcast channel. Observers read from that channel, and
 * observeAll reloads the list from storage first.
 */
package pl.norririo.treespot.guideRepository.favourites

import kotlinx.coroutines.channels.BroadcastChannel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.withContext
import pl.norririo.coroutinedispatchers.DispatcherProvider
import pl.norririo.framework.guide.repository.PlannerRepository
import pl.norririo.framework.treespot_database.types.PlannerType
import pl.norririo.treespot.treespotCommon.favourites.FavouritesRepository
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow

class TreespotFavouritesRepository : FavouritesRepository {

    val repository = PlannerRepository()

    private var ids: List<Int> = emptyList()

    private var idsLoaded = false

    /**
     * Conflated, so subscribers skip stale lists and a new subscription starts from the latest one
     * sent.
     */
    private val channel = BroadcastChannel<List<Int>>(Channel.CONFLATED)


    override suspend fun isInFavourites(id: Int): Boolean {
        return withContext(DispatcherProvider.IO) {
            repository.simpleIsInPlanner(id, PlannerType.REGULAR_TREESPOT)
        }
    }

    override suspend fun add(id: Int) {
        withContext(DispatcherProvider.IO) {
            // Loads stored ids before the first edit so the list sent holds all favourites, not
            // just this id.
            loadIdsIfNeeded()
            repository.addToPlanner(id, PlannerType.REGULAR_TREESPOT)
            modifyIds { it.add(id) }
        }
    }

    override suspend fun remove(id: Int) {
        withContext(DispatcherProvider.IO) {
            loadIdsIfNeeded()
            repository.removeFromPlanner(id, PlannerType.REGULAR_TREESPOT)
            modifyIds { it.remove(id) }
        }
    }

    override fun observe(id: Int): Flow<Boolean> {
        // onStart first emits the stored state, so a value arrives before any list is sent, and
        // distinctUntilChanged drops repeats such as true after true.
        return flow { emitAll(channel.openSubscription()) }
            .map { it.contains(id) }
            .onStart { emit(isInFavourites(id)) }
            .distinctUntilChanged()
    }

    override suspend fun observeAll(): Flow<List<Int>> {
        val items = repository.simpleLoadItems(PlannerType.REGULAR_TREESPOT).map { it.id }
        modifyIds {
            it.clear()
            it.addAll(items)
        }
        // Later add or remove calls then skip reloading.
        idsLoaded = true
        return flow { emitAll(channel.openSubscription()) }
    }

    private suspend fun loadIdsIfNeeded() {
        if (!idsLoaded) {
            ids = repository.simpleLoadItems(PlannerType.REGULAR_TREESPOT).map { it.id }
            idsLoaded = true
        }
    }

    private suspend fun modifyIds(idModifier: (MutableList<Int>) -> Unit) {
        // Edits a copy, so a list already sent to subscribers is never changed afterwards.
        val list = ids.toMutableList()
        idModifier(list)

        ids = list
        channel.send(list)
    }
}

/*
 * Loads every route point from the Treespot database in pages and gathers them into one list
 * emitted by a Single. loadAllByChunks schedules the work on the IO scheduler. loadObservableList
 * counts the rows, derives the page sizes and runs one query per page with the caller's
 * RoutePointSqlBuilder, changing its limit and offset between calls.
 */
package pl.norririo.framework.guide.repository.router

import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import pl.norririo.framework.core_database.converterSystem.Converter
import pl.norririo.framework.core_treespot_framework.repository.Repository
import pl.norririo.framework.treespot_database.TreespotDatabaseManager
import pl.norririo.framework.treespot_database.sqlBuilder.route.RoutePointSqlBuilder
import pl.norririo.treespot.coretreespotbridge.router.point.RoutePoint

class RoutePointRepository(converter: Converter<RoutePoint>) :
    Repository<RoutePoint>(converter, TreespotDatabaseManager) {

    fun loadAllByChunks(
        builder: RoutePointSqlBuilder,
        chunks: Int = 35
    ): Single<List<RoutePoint>> {
        // subscribeOn moves the blocking reads inside Single.create onto the IO scheduler.
        return loadObservableList(chunks, builder).subscribeOn(
            Schedulers.io()
        )
    }


    // Reads all route points in `chunks` pages; the last page also takes the remainder rows.
    private fun loadObservableList(
        chunks: Int,
        builder: RoutePointSqlBuilder
    ): Single<List<RoutePoint>> {
        return Single.create { emitter ->
            TreespotDatabaseManager.currentDatabase.useDatabase {
                val list = mutableListOf<RoutePoint>()
                val cursor = it.readableDatabase.rawQuery("SELECT COUNT(*) FROM route_point",
                    arrayOf())
                cursor.moveToFirst()
                // The total row count of route_point decides the page sizes.
                val count = cursor.getInt(0)

                // Integer division; for example, count 100 and chunks 35 give limit 2, and offset
                // starts at 2.
                var limit = count / chunks
                var offset = limit

                // The final page takes what the equal pages leave: 100 - 34 * 2 = 32 rows in the
                // example.
                val lastLimit = count - ((chunks - 1) * limit)


                println("LIMIT: $limit")
                println("OFFSET: $offset")
                println("lastLimit: $lastLimit")
                cursor.close()

                // The first page sets only a limit, and it is the one call that applies withAll to
                // the builder.
                list.addAll(
                    simpleGetAndConvertItems(
                        builder.withAll().withLimitAndOffset(limit).buildSql(false)
                    )
                )

                // Runs chunks - 2 middle pages; with 35 chunks, 33 pages of 2 rows move the offset
                // from 2 to 68.
                for (i in 1..chunks - 2) {
                    list.addAll(
                        simpleGetAndConvertItems(
                            builder.withLimitAndOffset(limit, offset).buildSql(false)
                        )
                    )
                    offset += limit

                }

                // The last page reads 32 rows from offset 68, so 2 + 66 + 32 = 100 rows are
                // collected.
                list.addAll(
                    simpleGetAndConvertItems(
                        builder.withLimitAndOffset(lastLimit, offset).buildSql()
                    )
                )

                // The list is emitted only after every page has been read.
                emitter.onSuccess(list)
            }
        }
    }
}

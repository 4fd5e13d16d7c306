/*
 * Turns each SqlBuilder the subject emits into SQL and queries the store category repository,
 * emitting one converted list per builder.
 */
package pl.norririo.framework.mall.repository

import io.reactivex.Observable
import io.reactivex.subjects.Subject
import pl.norririo.framework.mall.entity.StoreCategory
import pl.norririo.library.sqlbuilder.sqlBuilder.SqlBuilder

class StoreCategoryListCreator(private val repository: StoreCategoryRepository) : (Subject<SqlBuilder>) -> Observable<List<StoreCategory>> {
    /**
     * Lists may arrive out of order, and a query error ends the returned Observable.
     */
    override fun invoke(subject: Subject<SqlBuilder>): Observable<List<StoreCategory>> {
        return subject
            .map {
                it.buildSql()
            }
            .flatMapSingle { sql ->
                repository.getAndConvertItems(sql)
            }
    }
}

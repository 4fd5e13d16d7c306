/*
 * Turns each SqlBuilder the subject emits into SQL, logs the SQL at debug level, and fetches one
 * converted Article per query.
 */
package pl.norririo.framework.mall.repository

import android.util.Log
import io.reactivex.Observable
import io.reactivex.subjects.Subject
import pl.norririo.framework.mall.entity.Article
import pl.norririo.library.sqlbuilder.sqlBuilder.SqlBuilder

class ArticleCreator(private val repository: ArticleRepository) : (Subject<SqlBuilder>) -> Observable<Article> {
    /**
     * Results can arrive out of emission order, and an error from any query ends the returned
     * Observable.
     */
    override fun invoke(subject: Subject<SqlBuilder>): Observable<Article> {
        return subject
            .map {
                it.buildSql()
            }
            .doOnNext {
                Log.d("ArticleCreator", "sql = $it")
            }
            .flatMapSingle { sql ->
                repository.getAndConvertItem(sql)
            }
    }
}

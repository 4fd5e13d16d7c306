/*
 * Builds SQL from each SqlBuilder the subject emits, logs it, and asks the article repository for
 * a converted list for each query.
 */
package pl.norririo.framework.mall.repository

import android.util.Log
import io.reactivex.Observable
import io.reactivex.subjects.Subject
import pl.norririo.framework.mall.entity.Article
import pl.norririo.library.sqlbuilder.sqlBuilder.SqlBuilder

class ArticleListCreator(private val repository: ArticleRepository) : (Subject<SqlBuilder>) -> Observable<List<Article>> {
    /**
     * One list is emitted per builder; flatMapSingle does not keep input order, and an error from
     * any query ends the stream.
     */
    override fun invoke(input: Subject<SqlBuilder>): Observable<List<Article>> {
        return input
            .map {
                it.buildSql()
            }
            .doOnNext {
                Log.d("ArticleListCreator", "sql = $it")
            }
            .flatMapSingle { sql ->
                repository.getAndConvertItems(sql)
            }
    }
}

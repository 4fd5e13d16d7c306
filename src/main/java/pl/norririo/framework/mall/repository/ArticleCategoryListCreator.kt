/*
 * Turns each SqlBuilder the subject emits into an SQL string and runs it through the category
 * repository, emitting one converted list per builder.
 */
package pl.norririo.framework.mall.repository

import io.reactivex.Observable
import io.reactivex.subjects.Subject
import pl.norririo.framework.mall.entity.ArticleCategory
import pl.norririo.library.sqlbuilder.sqlBuilder.SqlBuilder

class ArticleCategoryListCreator(private val repository: ArticleCategoryRepository) : (Subject<SqlBuilder>) -> Observable<List<ArticleCategory>> {
    /**
     * flatMapSingle can emit lists out of order when queries finish at different times, and a
     * failing query ends the stream.
     */
    override fun invoke(subject: Subject<SqlBuilder>): Observable<List<ArticleCategory>> {
        return subject
            .map {
                it.buildSql()
            }
            .flatMapSingle { sql ->
                repository.getAndConvertItems(sql)
            }
    }
}

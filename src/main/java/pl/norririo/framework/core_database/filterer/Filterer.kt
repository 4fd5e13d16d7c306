/*
 * Filters data in two ways. OnDatabase passes filter options into a wrapped SqlBuilder, so the
 * query does the filtering. OnCollection stores named predicates and applies them to a collection
 * in memory. Both remove filters by key: a column name or a caller-chosen string.
 */
package pl.norririo.framework.core_database.filterer

import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.library.sqlbuilder.sqlBuilder.SqlBuilder

sealed class Filterer {

    class OnDatabase(private val sqlBuilder: SqlBuilder):Filterer(){

        fun addFilter(filterOption: FilterOption){
            sqlBuilder.addFilterOption(filterOption)
        }

        fun addFilters(filterOptions: Collection<FilterOption>){
            filterOptions.forEach { addFilter(it) }
        }

        fun removeFilter(column:String){
            sqlBuilder.removeFilterOption(column)
        }

        /**
         * Runs the callback at once with the same builder that received every added filter.
         */
        fun getFilteredBuilder(callback:(SqlBuilder)->Unit) {
            callback(sqlBuilder)
        }
    }


    class OnCollection<T>(var collection:Collection<T>):Filterer(){

        /**
         * Adding under an existing key replaces that predicate, and with no predicates filter
         * returns every element.
         */
        private val predicates = HashMap<String,(T)->Boolean>()

        fun addFilter(key:String,predicate:(T)->Boolean) {
            predicates[key] = predicate
        }

        fun removeFilter(key:String){
            predicates.remove(key)
        }

        /**
         * Replaces the stored collection and keeps the current predicates, which are then applied
         * to the new elements.
         */
        fun setCollectionAndFilter(collection: Collection<T>):List<T> {
            this.collection=collection
            return filter()
        }

        // Keeps only the elements accepted by every registered predicate.
        fun filter():List<T> = collection.asSequence()
            .filter { item -> predicates.all { (_, predicate) -> predicate(item) } }
            .toList()
    }


}

/*
 * Gives a Koin scope a NewsApi by having the scope's Retrofit instance build an implementation of
 * that interface.
 */
package pl.norririo.treespot.guideRepository

import kotlin.jvm.functions.Function2

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

import pl.norririo.treespot.guideRepository.news.NewsApi

import retrofit2.Retrofit

internal object NewsApiProvider : Function2<Scope, DefinitionParameters, NewsApi> {
    override fun invoke(scope: Scope, p2: DefinitionParameters): NewsApi {
        // The definition parameters are ignored, and every call asks Retrofit for a new
        // implementation.
        return scope.get<Retrofit>().create(NewsApi::class.java)
    }
}

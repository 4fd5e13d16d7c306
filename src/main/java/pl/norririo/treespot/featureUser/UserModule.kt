/*
 * Registers this feature's dependencies with Koin: ranking and points-history repositories, a user
 * manager, five view models, two request interceptors and one shared Ktor HttpClient. Constructor
 * arguments are resolved by type through get(), so the order of definitions here does not matter.
 * The client decodes JSON, caches responses and runs both interceptors on every request it sends.
 */
package pl.norririo.treespot.featureUser

import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.features.cache.HttpCache
import io.ktor.client.features.defaultRequest
import io.ktor.client.features.json.JsonFeature
import io.ktor.client.features.json.serializer.KotlinxSerializer
import org.koin.android.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module
import pl.norririo.library.kotlinUtils.serialization.Serialization
import pl.norririo.treespot.featureUser.account.UserAccountViewModel
import pl.norririo.treespot.featureUser.account.history.HttpPointsAcquiredHistoryRepository
import pl.norririo.treespot.featureUser.account.history.PointsAcquiredHistoryRepository
import pl.norririo.treespot.featureUser.account.manager.HttpUserManager
import pl.norririo.treespot.featureUser.account.manager.UserManager
import pl.norririo.treespot.featureUser.httpClient.AndroidDeviceInterceptor
import pl.norririo.treespot.featureUser.httpClient.AuthenticationInterceptor
import pl.norririo.treespot.featureUser.ranking.RankingViewModel
import pl.norririo.treespot.featureUser.ranking.repository.HttpRankingRepository
import pl.norririo.treespot.featureUser.ranking.repository.RankingRepository
import pl.norririo.treespot.featureUser.signIn.SignInViewModel
import pl.norririo.treespot.featureUser.signUp.SignUpViewModel
import pl.norririo.treespot.featureUser.userPanel.UserPanelViewModel

object UserModule {

    /**
     * The operator lets callers write UserModule() to get a Module, and each call builds a new
     * module definition.
     */
    operator fun invoke(): Module = module {
        // Single plus bind gives one shared instance that can be resolved by either its concrete
        // type or the interface.
        single { HttpRankingRepository(get()) } bind RankingRepository::class
        single { HttpUserManager(get()) } bind UserManager::class
        // Koin's viewModel DSL ties each instance's lifetime to the Android ViewModel owner that
        // requests it.
        viewModel { RankingViewModel(get(), get()) }
        viewModel { UserPanelViewModel(get()) }
        viewModel { SignInViewModel(get(), get()) }
        viewModel { SignUpViewModel(get(), get()) }
        viewModel { UserAccountViewModel(get(), get()) }
        single { AndroidDeviceInterceptor() }
        single { AuthenticationInterceptor(get()) }
        single { HttpPointsAcquiredHistoryRepository(get()) } bind PointsAcquiredHistoryRepository::class

        // As a single, every dependency that resolves HttpClient gets this same client and its
        // HttpCache.
        single {
            // Both interceptors are resolved once, when the client is built, and the
            // defaultRequest lambda keeps them.
            val deviceInterceptor = get<AndroidDeviceInterceptor>()
            val authenticationInterceptor = get<AuthenticationInterceptor>()
            HttpClient(OkHttp) {
                install(JsonFeature) {
                    serializer = KotlinxSerializer(Serialization.commonJson)
                }
                engine {
                    config {
                        // The OkHttp engine retries a request after a connection failure.
                        retryOnConnectionFailure(true)
                    }
                }
                install(HttpCache)
                // This runs on every request builder: the device interceptor is applied first,
                // then the authentication one.
                defaultRequest {
                    deviceInterceptor.intercept(this)
                    authenticationInterceptor.intercept(this)
                }
            }
        }
    }
}

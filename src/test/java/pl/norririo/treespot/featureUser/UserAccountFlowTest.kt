package pl.norririo.treespot.featureUser

import android.os.Looper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.bind
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import pl.norririo.framework.core.init.Core
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.library.userAccountLibrary.CachedPrefUserAccount
import pl.norririo.library.userAccountLibrary.UserAccount
import pl.norririo.library.userAccountLibrary.UserSession
import pl.norririo.library.userAccountLibrary.storage.PreferencesUserStorage
import pl.norririo.library.userAccountLibrary.storage.UserStorage
import pl.norririo.treespot.featureUser.account.UserAccountViewModel
import pl.norririo.treespot.featureUser.account.manager.TreespotUserData
import pl.norririo.treespot.featureUser.account.manager.UserManager
import pl.norririo.treespot.featureUser.ranking.RankingViewModel
import pl.norririo.treespot.featureUser.signIn.SignInViewModel
import pl.norririo.treespot.featureUser.signUp.SignUpViewModel
import server.StubServerRule

/**
 * The account screens' view models against the stand-in server, over the one HttpClient of
 * UserModule.
 */
@RunWith(RobolectricTestRunner::class)
class UserAccountFlowTest {

    @get:Rule
    val stub = StubServerRule()

    private val storage = PreferencesUserStorage(RuntimeEnvironment.getApplication(), TreespotUserConfiguration())
    private val koin by lazy {
        startKoin {
            modules(module {
                single { storage } bind UserStorage::class
                single { CachedPrefUserAccount<TreespotUserData>(get()) } bind UserAccount::class
            }, UserModule())
        }.koin
    }
    private val account by lazy { koin.get<UserAccount<TreespotUserData>>() }

    @Before
    fun setUp() {
        Core.appContext = RuntimeEnvironment.getApplication()
        Core.APP_ID = "pl.norririo.treespot.rowerowaMalopolska"
        Core.APP_VERSION = "1.0"
        TreespotApplication.baseUrl = "https://bike-portal.example/"
    }

    @After
    fun tearDown() = stopKoin()

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue("condition not met in time", condition())
    }

    private fun signUpAndSignInAgain(login: String): String {
        SignUpViewModel(account, koin.get()).signUp(login, "sekret1", "sekret1", "$login@example.pl")
        waitFor { storage.userAccount?.login == login }
        val signUpToken = storage.userAccount!!.token
        account.signOut()
        waitFor { account.userSession is UserSession.OnSignedOut && storage.userAccount == null }

        SignInViewModel(account, koin.get()).signIn(login, "sekret1", null)
        waitFor { (account.userSession as? UserSession.OnSignedIn)?.userData?.login == login }
        assertEquals(signUpToken, storage.userAccount!!.token)
        return signUpToken
    }

    @Test
    fun signUpThenSignInStoresTheTokenAndTheAccountShowsTheServersPoints() {
        assertTrue(signUpAndSignInAgain("ala").isNotEmpty())

        // the scores endpoint answers only a request that carries the stored token
        val model = UserAccountViewModel(account, koin.get())
        model.stateData.observeForever { }
        model.loadHistory()
        waitFor { model.stateData.value?.pointAcquiredEvents?.isNotEmpty() == true }

        assertEquals(10, model.stateData.value!!.points)
        assertEquals("ala", model.stateData.value!!.userData!!.login)
    }

    @Test
    fun rankingPinsTheSignedInUsersRow() {
        kotlinx.coroutines.runBlocking {
            koin.get<UserManager>().signUp("bolek", "sekret1", "sekret1", "bolek@example.pl")
        }
        signUpAndSignInAgain("ala")

        val model = RankingViewModel(koin.get(), account)
        model.viewStateLiveData.observeForever { }
        model.start()
        waitFor { model.viewStateLiveData.value?.positionInRanking != null }

        val rows = model.viewStateLiveData.value!!.positionInRanking!!
        assertEquals(listOf("ala", "bolek"), rows.map { it.positionInRanking.login })
        assertEquals(listOf("ala"), rows.filter { it.isUser }.map { it.positionInRanking.login })
    }
}

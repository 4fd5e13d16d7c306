/*
 * before removes the Conscrypt providers and only then starts StubServer; after closes the server
 * first and only then puts the providers back.
 */
package server

import org.junit.rules.ExternalResource
import java.security.Provider
import java.security.Security

/**
 * Runs stubs/server for a test class or test: `@get:Rule val server = StubServerRule()`. Robolectric tests earlier in
 * the same JVM leave Conscrypt first among the security providers, and its client resets against the JDK's server,
 * so the rule takes it out while the server runs (as the probe's `@ConscryptMode(OFF)` does) and puts it back after.
 */
class StubServerRule : ExternalResource() {

    lateinit var server: StubServer

    private var conscrypt: List<Pair<Int, Provider>> = emptyList()

    override fun before() {
        // Security positions count from 1 while withIndex counts from 0, so a Conscrypt provider
        // first in the list is recorded as position 1.
        conscrypt = Security.getProviders().withIndex()
            .filter { it.value.javaClass.name.startsWith("org.conscrypt.") }
            .map { it.index + 1 to it.value }
        conscrypt.forEach { Security.removeProvider(it.second.name) }
        server = StubServer().start()
    }

    override fun after() {
        server.close()
        // Reinserting in the recorded ascending order puts each provider back at its old position.
        conscrypt.forEach { Security.insertProviderAt(it.second, it.first) }
    }
}

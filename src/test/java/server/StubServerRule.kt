package server

import org.junit.rules.ExternalResource

/** Runs stubs/server for a test class or test: `@get:Rule val server = StubServerRule()`. */
class StubServerRule : ExternalResource() {

    lateinit var server: StubServer

    override fun before() {
        server = StubServer().start()
    }

    override fun after() {
        server.close()
    }
}

/*
 * Holds a server-reported error, where status 401 marks it as unauthorized.
 */
package pl.norririo.library.mvvm.architecture.error

data class RequestServerError(
    val name: String,
    val message: String,
    val status: Int,
    val type: String
) {

    val isUnauthorized: Boolean
        get() = status == 401

    companion object {
		/**
		 * Fixed login-taken error for tests, with status 400 by default and an empty type.
		 */
		fun createTestServerError(status: Int = 400) = RequestServerError("Login taken", "Login is already taken", status, "")
	}
}

package app.login.config

/**
 * One layout of the one-key login page: configure sets it up on the helper before the token
 * request, release takes it off again.
 */
interface AuthView {
    fun configure()

    fun release()
}

package com.dradenor.imp.router

/**
 * Outcome of a login started from an IMP page: 1 success, 2 error during login, 3 cancelled.
 */
interface ILoginState {
    fun onLoginState(loginState: Int)
}

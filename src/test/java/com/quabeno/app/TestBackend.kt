package com.quabeno.app

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import app.network.ApiProvider
import com.quabeno.app.di.AppContainer
import com.quabeno.app.domain.model.User
import kotlinx.coroutines.runBlocking
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubs.BackendStandIn

/**
 * One backend stand-in for all test classes: ApiProvider builds its client once per process, as in
 * the app, so every class must talk to the same server.
 */
object TestBackend {
    val backend: BackendStandIn = BackendStandIn.shared()

    /** Starts the app's services as QuabeNoApp does, pointed at the stand-in, with a network. */
    fun connect(): BackendStandIn {
        System.setProperty("quabeno.api.url", backend.baseUrl())
        val app = RuntimeEnvironment.getApplication()
        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        AppContainer.initialize(app)
        ApiProvider.configure(AppContainer.tokenManager, AppContainer.authManager)
        return backend
    }

    /** Signs a new account up and in through the app's AuthManager. */
    fun signIn(email: String): User = runBlocking {
        val auth = AppContainer.authManager
        auth.signup(email, "secret123", "Tester", null)
        auth.verifyEmail(backend.codesByEmail[email]!!)
        AppContainer.tokenManager.getUser()!!
    }
}

/*
 * Keeps one app account in AccountManager holding the login flag, the access token (stored as an
 * auth token) and the refresh token (stored as user data), while the user id lives in shared
 * preferences. loginUser creates the account if needed and writes all three values. signOut wipes
 * the database and preferences, then resets the account fields. The token accessors create the
 * account on first use, but isUserLoggedIn and signOut only read an existing one.
 */
package com.belvovia.belvovia.data.local.repository

import android.accounts.Account
import android.accounts.AccountManager
import android.annotation.SuppressLint
import androidx.core.content.edit
import androidx.lifecycle.MutableLiveData
import com.belvovia.belvovia.data.db.AppDatabase
import com.belvovia.belvovia.data.network.model.response.ProfileResponse
import com.belvovia.belvovia.domain.model.Profile
import com.belvovia.core.SharedPrefsHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

/**
 * Encapsulates the process of storing user's authorization info in AccountManager
 */
@SuppressLint("MissingPermission")
class AccountRepository(
    private val accountManager: AccountManager,
    private val sharedPreferencesStorage: SharedPrefsHelper,
    private val appDatabase: AppDatabase
) {
    companion object {
        private const val ACCOUNT_TYPE = "com.belvovia.belvovia"
        private const val ACCOUNT_NAME = "BelvoVia"
        private const val ACCOUNT_PASSWORD = "Password"
        private const val IS_USER_LOGGED_IN = "$ACCOUNT_TYPE.user.isLoggedIn"
        private const val USER_ID = "$ACCOUNT_TYPE.user.id"
        private const val ACCESS_TOKEN = "$ACCOUNT_TYPE.token.access"
        private const val REFRESH_TOKEN = "$ACCOUNT_TYPE.token.refresh"
    }

    /**
     * signOut posts null here so observers see the profile cleared.
     */
    val profileLiveData: MutableLiveData<Profile?> by lazy { MutableLiveData<Profile?>() }
    var refreshTime = null as Long?

    val userId: Int?
        get() = sharedPreferencesStorage.getValue("local_user_id") as Int?

    private fun getAccount(): Account? = accountManager
        .getAccountsByType(ACCOUNT_TYPE)
        .takeIf { it.size <= 1 || throw IllegalStateException("BelvoVia accounts > 1") }
        ?.firstOrNull()


    /**
     * Returns the existing account, or builds a new one and registers it with a fixed password and
     * no extra user data.
     */
    private fun getOrCreateAccount() = getAccount() ?: Account(ACCOUNT_NAME, ACCOUNT_TYPE).apply {
        accountManager.addAccountExplicitly(this, ACCOUNT_PASSWORD, null)
    }

    /**
     * Returns false when no account exists, without creating one. Example: with no flag and a
     * stored token "abc", it returns true and writes "true", so later reads skip the token lookup.
     */
    var isUserLoggedIn: Boolean
        get() = getAccount()?.run {
            // When the flag is missing, derive it from the stored access token and persist it
            (accountManager.getUserData(this, IS_USER_LOGGED_IN)
                ?.toBoolean()
                ?: accessToken
                    .isNullOrEmpty()
                    .not()
                    .also { accountManager.setUserData(this, IS_USER_LOGGED_IN, it.toString()) })
        } ?: false

        set(value) = accountManager.setUserData(getOrCreateAccount(), IS_USER_LOGGED_IN, value.toString())

    /**  Note: Returns the cached token without contacting the authenticator, or null if none is stored
     */
    var accessToken: String?
        set(value) = accountManager.setAuthToken(getOrCreateAccount(), ACCESS_TOKEN, value)
        get() = accountManager.peekAuthToken(getOrCreateAccount(), ACCESS_TOKEN)

    /**
     * Stored as plain user data rather than as an auth token, so peekAuthToken never returns it.
     */
    var refreshToken: String?
        set(value) = accountManager.setUserData(getOrCreateAccount(), REFRESH_TOKEN, value)
        get() = accountManager.getUserData(getOrCreateAccount(), REFRESH_TOKEN)


    fun signOut() {
        // With no account there is nothing to sign out, and the database and preferences are left
        // untouched.
        val account = getAccount() ?: return

        // runBlocking holds the calling thread until the tables are cleared on IO, so preferences
        // and tokens are reset only after the database is empty.
        runBlocking(Dispatchers.IO) {
            appDatabase.clearAllTables()
        }

        // Clearing every preference also removes "local_user_id", so userId reads null afterwards.
        sharedPreferencesStorage.preferences.edit {
            clear()
        }
        accountManager.apply {
            setUserData(account, IS_USER_LOGGED_IN, "false")
            setAuthToken(account, ACCESS_TOKEN, null)
            setUserData(account, REFRESH_TOKEN, null)
            // postValue lets signOut run off the main thread.
            profileLiveData.postValue(null)
        }
    }


    fun loginUser(
        userId: Int,
        accessToken: String,
        refreshToken: String
    ) {
        // The account is obtained first so the following writes have a target.
        val account = getOrCreateAccount()
        sharedPreferencesStorage.put("local_user_id", userId)
        accountManager.apply {
            setAuthToken(account, ACCESS_TOKEN, accessToken)
            setUserData(account, REFRESH_TOKEN, refreshToken)
            // The flag is written explicitly so isUserLoggedIn never falls back to deriving it
            // from the token.
            setUserData(account, IS_USER_LOGGED_IN, "true")
        }
    }
}

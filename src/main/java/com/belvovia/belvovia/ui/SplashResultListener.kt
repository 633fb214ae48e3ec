/*
 * Receives activity results for the splash screen, with the action code set at construction
 * choosing how each result is handled. For registration, a successful result carrying the
 * show_login_layout flag triggers a click on the register button. For Google sign-in, a successful
 * result becomes an account whose id token goes to the view model's social login. Any other result
 * code shows a long login-error toast.
 */
package com.belvovia.belvovia.ui

import android.app.Activity
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.belvovia.belvovia.R
import com.belvovia.belvovia.common.constants.SocialLoginType
import com.belvovia.core.extensions.booleanOrFalse
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.common.api.ApiException

class SplashResultListener(
    private val activity: SplashActivity,
    private val action: Int,
) : ActivityResultCallback<ActivityResult> {

    // 0 handles the registration result, anything else the Google sign-in result
    override fun onActivityResult(result: ActivityResult) {
        when (action) {
            0 -> {
                if (result.resultCode == Activity.RESULT_OK) {
                    // A missing intent or extra reads as false, so only an explicit true switches
                    // layouts.
                    val changeToLogin = result.data?.getBooleanExtra("show_login_layout", false).booleanOrFalse
                    if (changeToLogin) {
                        activity.binding.registerButton.performClick()
                    }
                }
            }
            else -> {
                if (result.resultCode == Activity.RESULT_OK) {
                    // getResult throws ApiException if the sign-in task failed, and this method
                    // does not catch it. An account without an id token does nothing.
                    val account = GoogleSignIn.getSignedInAccountFromIntent(result.data)
                        .getResult(ApiException::class.java)

                    account.idToken?.let {
                        activity.viewModel.socLogin(it, SocialLoginType.GOOGLE.id)
                    }
                } else {
                    Toast.makeText(
                        activity,
                        activity.getString(R.string.login_error_text),
                        Toast.LENGTH_LONG,
                    ).show()
                }
            }

        }

    }
}

/*
 * Handles the result of the Google sign-in activity that RegistrationChooseTypeFragment launches.
 * On success it reads the signed-in account and builds a RegistrationInformation from its names,
 * email and ID token. It stores that on the fragment's shared view model and navigates to the
 * password step. When the account has a photo URL, Glide first loads it as a bitmap into a file;
 * otherwise registration proceeds with an empty avatar URI.
 */
package com.belvovia.belvovia.ui.registration.choose_type

import android.app.Activity
import android.net.Uri
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.navigation.fragment.findNavController
import com.belvovia.belvovia.R
import com.belvovia.belvovia.common.constants.SocialLoginType
import com.belvovia.belvovia.common.utils.FileBitmapTarget
import com.belvovia.belvovia.data.local.model.RegistrationInformation
import com.bumptech.glide.Glide
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.common.api.ApiException
import java.io.File

class GoogleSignInResultCallback(private val fragment: RegistrationChooseTypeFragment) :
    ActivityResultCallback<ActivityResult> {

    override fun onActivityResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            val task = GoogleSignIn.getSignedInAccountFromIntent(result.data)
            // getResult rethrows an ApiException from the sign-in task, and nothing here catches
            // it, so it propagates out of this callback.
            val account = task.getResult(ApiException::class.java)
            val idToken = account.idToken
            // A missing ID token or last signed-in account ends here silently, with no toast and
            // no navigation.
            if (idToken != null) {
                val signedInAccount =
                    GoogleSignIn.getLastSignedInAccount(fragment.requireContext())
                if (signedInAccount != null) {
                    // If the fragment no longer has a context, the registration step is skipped
                    // entirely.
                    fragment.context?.let { context ->
                        // Stores the info and opens the next step, with or without a photo.
                        val register = { avatar: Uri ->
                            fragment.viewModel.registrationInformation = RegistrationInformation(
                                avatar = avatar,
                                userFirstName = signedInAccount.givenName,
                                userLastName = signedInAccount.familyName,
                                userEmail = signedInAccount.email,
                                userSocialToken = idToken,
                                isGoogle = true,
                                userSocialProvider = SocialLoginType.GOOGLE.id
                            )
                            fragment.findNavController().navigate(
                                R.id.actionRegistrationChooseTypeToRegistrationPassword)
                        }
                        // With a photo, register runs from the callback given to FileBitmapTarget
                        // with the saved file, not synchronously here.
                        account.photoUrl?.let {
                            Glide.with(context)
                                .asBitmap()
                                .load(it.toString())
                                .into(FileBitmapTarget(context,
                                    { file ->
                                        val fileUri = Uri.fromFile(file as File)
                                            ?: Uri.EMPTY
                                        register(fileUri)
                                    }))
                        } ?: register(Uri.EMPTY)
                    }
                }
            }
        } else {
            // Any result code other than RESULT_OK, such as a cancelled sign-in, shows this
            // generic error toast.
            Toast.makeText(fragment.context, fragment.getString(R.string.common_error), Toast.LENGTH_LONG).show()
        }
    }
}

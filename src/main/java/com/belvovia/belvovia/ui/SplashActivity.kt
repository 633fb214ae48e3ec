/*
 * Runs the launch screen, which either sends a signed-in user onward or offers email, Facebook,
 * Google and VK sign-in. In onCreate, an activity that is not its task's root finishes and goes on
 * only when its intent carries a link in data or a "uriParams" extra. A signed-in user with a
 * stored registration step gets a blocking dialog; otherwise any accepted link goes into
 * DeepLinkRouter.pendingUri and is passed on to MainActivity. Social logins return through
 * googleSignInLauncher or onActivityResult (Facebook via callBackManager, VK via
 * VK.onActivityResult), and every path ends in viewModel.socLogin or viewModel.login. The view
 * model's LiveData events then choose MainActivity, RegistrationActivity or an error snackbar.
 */
package com.belvovia.belvovia.ui

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.DisplayMetrics
import android.util.Log
import android.view.Gravity
import android.widget.FrameLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.view.updateLayoutParams
import com.belvovia.belvovia.databinding.SplashBinding
import com.belvovia.belvovia.common.constants.SocialLoginType
import com.belvovia.belvovia.data.local.repository.AccountRepository
import com.belvovia.belvovia.ui.auth.SignInViewModel
import com.belvovia.belvovia.ui.common.utils.setSafeOnClickListener
import com.belvovia.belvovia.ui.deeplink.DeepLinkHandler as DeepLinkRouter
import com.belvovia.belvovia.ui.registration.RegistrationActivity
import com.belvovia.belvovia.ui.registration.RegistrationViewModel
import com.belvovia.belvovia.ui.reset_password.ResetPasswordActivity
import com.belvovia.core.BaseActivity
import com.belvovia.core.SharedPrefsHelper
import com.belvovia.core.extensions.playEntryAnimation
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import com.vk.api.sdk.VK
import com.vk.api.sdk.auth.VKAccessToken
import com.vk.api.sdk.auth.VKAuthCallback
import com.vk.api.sdk.auth.VKScope
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import validation.isValidEmail
import validation.isValidPassword
import java.util.Calendar
import com.belvovia.belvovia.R

@SuppressLint("CustomSplashScreen")
class SplashActivity : BaseActivity() {

    /**
     * Create-account, sign-in and the 404 social error all open registration through this
     * launcher. Only RESULT_OK opens MainActivity and closes the splash; any other result leaves
     * it on screen. It is registered as a field initializer because registerForActivityResult must
     * be called before the activity reaches STARTED.
     */
    private val registrationLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                startActivity(Intent(this, MainActivity::class.java))
                finish()
            }
        }
    val accountRepository: AccountRepository by inject()
    /**
     * Read for the stored registration step and the night-mode setting. Both values are cast to
     * Int?, so only null or an Int stored under those keys passes the cast.
     */
    private val settingsStore: SharedPrefsHelper by inject()
    /**
     * Not synchronized. The layout is inflated on the first read through binding, in onCreate.
     */
    private val splashBinding by lazy(LazyThreadSafetyMode.NONE) {
        SplashBinding.inflate(layoutInflater)
    }
    /**
     * Its LiveData events, observed in onCreate, drive all navigation after a login attempt.
     */
    override val viewModel: SignInViewModel by viewModel()
    /**
     * Created on first use, either by a Facebook button click or by onActivityResult. Both reach
     * the same instance, so the callback registered on click receives the results forwarded there.
     */
    private val callBackManager: CallbackManager by lazy {
        CallbackManager.Factory.create()
    }

    /**
     * Reads the signed-in account from the returned intent. getResult throws ApiException when the
     * sign-in failed or was cancelled, and that case shows the top snackbar.
     */
    private val googleSignInLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            try {
                val account = GoogleSignIn.getSignedInAccountFromIntent(result.data)
                    .getResult(ApiException::class.java)
                // The server auth code requested on btnGoogleLogin is what gets sent for the Google login.
                viewModel.socLogin(account.serverAuthCode.orEmpty(), SocialLoginType.GOOGLE.id)
            } catch (e: ApiException) {
                showTopSnackbar(this)
            }
        }

    override val binding: SplashBinding
        get() {
            return splashBinding
        }

    /**
     * Handles results from the Facebook and VK SDKs, which start their login screens through the
     * older startActivityForResult path rather than an ActivityResultLauncher.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Facebook results only reach the btnFacebookLogin callback if they are forwarded through
        // this manager.
        callBackManager.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)

        Log.e("SplashActivity", "onActivityResult: $requestCode, $resultCode, $data")

        // A new callback is built for each result. On a successful VK login it sends the raw
        // access token to socLogin with the VK type id.
        val vkCallback = object : VKAuthCallback {
            override fun onLogin(token: VKAccessToken) {
                val accessToken = token.accessToken

                viewModel.socLogin(accessToken, SocialLoginType.VK.id)
            }

            override fun onLoginFailed(errorCode: Int) {
            }
        }
        // VK only sees results that carry data. Its return value reports whether the result was a
        // VK auth result it dispatched to vkCallback.
        if (data == null || !VK.onActivityResult(requestCode, resultCode, data, vkCallback)) {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When this activity does not head its task, it closes itself, and the rest of onCreate
        // runs only to hand on a deep link.
        if (!isTaskRoot) {
            finish()
            if (intent?.data == null && intent?.getStringExtra("uriParams") == null) return
        }
        // This first read of binding inflates the layout through the lazy splashBinding.
        setContentView(binding.root)

        // The sign-in UI set up below is still wired in both branches, even though each of them
        // finishes or waits on a dialog.
        if (accountRepository.isUserLoggedIn) {
            // The stored Int is matched against each entry's id. No stored value, or an id that no
            // entry has, gives null and means there is no unfinished step. For example, a stored 2
            // selects the entry whose id is 2.
            val currentStep =
                (settingsStore.get("REGISTRATION_INCOMPLETE_STEP") as Int?)
                    .let { code ->
                        RegistrationViewModel.RegistrationIncompleteStep.entries.find { it.id == code }
                    }
            if (currentStep != null) {
                val action: () -> Unit = {
                    RegistrationActivity.start(this, currentStep)
                    finish()
                }
                // The dialog cannot be dismissed, so the user must either continue registration at
                // currentStep or close the splash.
                MaterialAlertDialogBuilder(this).apply {
                    setCancelable(false)
                    setTitle(R.string.registration_incomplete_title)
                    setPositiveButton(
                        R.string.action_continue_registration
                    ) { _, _ ->
                        action()
                    }
                    setNegativeButton(R.string.action_exit) { _, _ ->
                        finish()
                    }
                }.show()
            } else {
                // Remember a deep link from the launch intent so that MainActivity can open it
                intent?.let { launchIntent ->
                    launchIntent.data?.let { uri ->
                        val scheme = uri.scheme
                        // startsWith("http") already accepts "https". In effect, any scheme
                        // beginning with "http" or "belvovia" is kept, so "https" passes and
                        // "mailto" is dropped.
                        if (scheme != null && !TextUtils.isEmpty(scheme) &&
                            (scheme.startsWith("http") || scheme.startsWith("https") || scheme.startsWith("belvovia"))
                        ) {
                            DeepLinkRouter.pendingUri = uri
                        }
                    }
                    launchIntent.extras?.let { extras ->
                        val uriParams = extras.getString("uriParams")
                        if (uriParams != null && Regex("^(http|https|alivebe)://.*$").matches(uriParams)) {
                            DeepLinkRouter.pendingUri = Uri.parse(uriParams)
                        }
                    }
                }
                // MainActivity receives whatever pendingUri holds at this point under
                // "deeplink_uri_key".
                val mainIntent = Intent(this, MainActivity::class.java)
                mainIntent.putExtra("deeplink_uri_key", DeepLinkRouter.pendingUri)
                startActivity(mainIntent)
                finish()
            }
        }

        // Any emission, whether from email or social login, replaces the splash with MainActivity.
        viewModel.loginSuccessEvent.observe(this) {
            startActivity(Intent(this, MainActivity::class.java))
            finish()
        }

        // Replays the sign-in button's entry animation and then shows the top error snackbar.
        viewModel.errorEvent.observe(this) {
            binding.splashSigninBtn.playEntryAnimation()
            showTopSnackbar(this)
        }

        // Code 404 opens registration without its entry animation, and a RESULT_OK from it then
        // leads to MainActivity; any other code only shows the snackbar.
        viewModel.socialErrorCodeEvent.observe(this) {
            if (it == 404) {
                registrationLauncher.launch(
                    Intent(
                        this,
                        RegistrationActivity::class.java
                    ).putExtra(
                        "should_animate",
                        false
                    )
                )
            } else {
                showTopSnackbar(this)
            }
        }

        // A null step is ignored. This opens registration at the given step but does not finish
        // the splash.
        viewModel.finishRegistrationStepLiveData.observe(this) {
            it?.let { step ->
                RegistrationActivity.start(this, step)
            }
        }

        // From Android R on, the real metrics of the activity's display are used; older versions
        // read the default display through the deprecated call. heightPixels is the display height
        // in pixels.
        val displayMetrics = DisplayMetrics()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            display?.getRealMetrics(displayMetrics)
        } else {
            @Suppress("DEPRECATION")
            windowManager.defaultDisplay.getMetrics(displayMetrics)
        }
        val height: Int = displayMetrics.heightPixels

        // The y value is captured here, before clContent is pushed down, and later becomes the
        // translationY that the terms animation returns it to.
        val finalHeight = binding.clContent.y

        // Starts the content one full display height below its place, so it is out of view until
        // tvTerms is clicked.
        binding.clContent.translationY = height.toFloat()

        binding.run {
            tvTerms.setSafeOnClickListener {
                // Despite their names, these hold the logo's x and y. The translations move it to
                // 5% of its x and 10% of its y: at x=200 and y=500, translationX is -190 and
                // translationY is -450. The logo is also scaled to 0.8.
                val displayHeight = binding.ivLogo.y.toDouble()
                val displayWidth = binding.ivLogo.x.toDouble()
                val scaleY =
                    ObjectAnimator.ofPropertyValuesHolder(
                        binding.ivLogo,
                        PropertyValuesHolder.ofFloat("translationX", -(displayWidth - 0.05 * displayWidth).toFloat()),
                        PropertyValuesHolder.ofFloat("translationY", -(displayHeight - 0.1 * displayHeight).toFloat()),
                        PropertyValuesHolder.ofFloat("scaleY", 0.8f),
                        PropertyValuesHolder.ofFloat("scaleX", 0.8f)
                    )
                // The logo animation and the content slide run together over 1000 ms.
                val animatorSet = AnimatorSet()
                animatorSet.play(scaleY)
                    .with(ObjectAnimator.ofFloat(binding.clContent, "translationY", finalHeight))
                animatorSet.duration = 1000
                animatorSet.start()
            }
            // Create-account and sign-in start the same screen through the same launcher and
            // differ only in the should_animate flag.
            btnCreateAccount.setSafeOnClickListener {
                registrationLauncher.launch(
                    Intent(
                        this@SplashActivity,
                        RegistrationActivity::class.java
                    ).putExtra("should_animate", true)
                )
            }
            btnSignIn.setSafeOnClickListener {
                registrationLauncher.launch(
                    Intent(
                        this@SplashActivity,
                        RegistrationActivity::class.java
                    ).putExtra("should_animate", false)
                )
            }
            btnForgotPassword.setSafeOnClickListener {
                startActivity(Intent(this@SplashActivity, ResetPasswordActivity::class.java))
            }
            btnFacebookLogin.setSafeOnClickListener {

                // The login starts first, and then a new callback is registered on the shared
                // callBackManager, so each click adds another callback on the LoginManager
                // singleton. A cancel does nothing.
                val loginManager = LoginManager.getInstance()

                val permissions =
                    listOf("email", "public_profile")
                loginManager.logInWithReadPermissions(
                    this@SplashActivity,
                    permissions
                )

                val callback: FacebookCallback<LoginResult> =
                    object : FacebookCallback<LoginResult> {
                        override fun onCancel() {
                        }

                        override fun onSuccess(result: LoginResult) {
                            val accessToken = result.accessToken.token

                            Log.e(
                                "FacebookCallback", "onSuccess: ", null
                            )
                            viewModel.socLogin(accessToken, SocialLoginType.FACEBOOK.id)
                        }

                        override fun onError(error: FacebookException) {
                            Log.w("FacebookCallback", "onError: ", error)
                            showTopSnackbar(this@SplashActivity)
                        }
                    }


                loginManager.registerCallback(callBackManager, callback)
            }
            btnGoogleLogin.setSafeOnClickListener {
                // Asks for the default sign-in plus email and a server auth code, then launches
                // the client's sign-in intent through googleSignInLauncher.
                val opt = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .run {
                        // The server client id is required for requestServerAuthCode to return a
                        // code to googleSignInLauncher.
                        val serverClientId = getString(R.string.server_client_id)
                        requestServerAuthCode(serverClientId)
                        requestEmail()
                        build()
                    }

                GoogleSignIn.getClient(this@SplashActivity, opt).signInIntent
                    .also {
                        googleSignInLauncher.launch(it)
                    }
            }

            btnVkLogin.setSafeOnClickListener {
                // Requests only the OFFLINE scope. The result returns through onActivityResult to
                // vkCallback.
                VK.login(this@SplashActivity, arrayListOf(VKScope.OFFLINE))
            }
            // Only an explicit false from submitEnabled leads to validation. true, or null before
            // any value is set, clears both field errors and calls login.
            splashSigninBtn.setSafeOnClickListener {
                val enabled = viewModel.submitEnabled.value

                val tiName = tilInputName
                val tiEmail = tilInputEmail

                if (enabled == false) {
                    // The name is trimmed but the email text is not. Each when takes the first
                    // check that fails, so a blank name shows only the empty-name message, and a
                    // null result clears that field's error.
                    val name: CharSequence? = etInputName.text?.trim()
                    val email: CharSequence? = etInputEmail.text
                    Log.e("SplashActivity", "validation")

                    val nameError = when {
                        name == null || name.isBlank() -> getString(R.string.error_name_empty)
                        !name.isValidEmail() -> getString(R.string.error_name_invalid)
                        else -> null
                    }
                    tiName.error = nameError

                    val emailError = when {
                        email == null || email.length == 0 -> getString(R.string.error_email_empty)
                        email.contains(" ") -> getString(R.string.error_email_spaces)
                        !email.isValidPassword() -> getString(R.string.error_email_invalid)
                        else -> null
                    }
                    tiEmail.error = emailError
                } else {
                    tiName.error = null
                    tiEmail.error = null

                    viewModel.login()
                }
            }

            etInputName.addTextChangedListener(
                LoginUsernameWatcher(this@SplashActivity)
            )

            etInputEmail.addTextChangedListener(EmailTextWatcher(this@SplashActivity))
        }

        val currentYear = Calendar.getInstance()[Calendar.YEAR].toString()
        binding.tvCopyright.run {
            text = getString(R.string.copyright_text).replace("year", currentYear)
        }

        // Applies the stored night mode, or follows the system when nothing is stored.
        val theme = settingsStore.get("DARK_LIGHT_AUTO_THEME") as Int?
        AppCompatDelegate.setDefaultNightMode(
            theme ?: AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
        )
    }

    companion object {
        /**
         * Shows a short error snackbar on the activity's root. Its view's gravity is set to TOP,
         * so it appears at the top instead of the default bottom.
         */
        fun showTopSnackbar(activity: SplashActivity) {
            Snackbar.make(
                activity.binding.root,
                activity.getString(R.string.splash_sign_in_error),
                Snackbar.LENGTH_SHORT
            ).apply {
                view.updateLayoutParams<FrameLayout.LayoutParams> {
                    gravity = Gravity.TOP
                }
            }.show()

        }

        const val INITIAL_STATE = 0
    }

}

/*
 * Keeps one pending deep-link Uri in shared companion state and later turns it into navigation
 * from a hosting fragment. getHostName picks the route name: from the host for the app scheme, or
 * from the first path segment for the known web prefixes. getLinkCode picks the argument: from the
 * "code" query parameter, or else from the last path segment. handlePendingDeeplink reads
 * pendingUri, switches on the route, then navigates or calls into MainFragment or MePlusFragment.
 * matchesPendingDeeplink lets a fragment check by class name whether the stored link targets it,
 * so pendingUri must be set before either call.
 */
package com.belvovia.belvovia.ui.deeplink

import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.belvovia.belvovia.R
import com.belvovia.belvovia.ui.me_plus.MePlusFragment
import com.belvovia.belvovia.ui.parent.MainFragment
import com.belvovia.core.extensions.booleanOrFalse
import com.belvovia.core.extensions.parseIntOrZero

class DeepLinkHandler(private val fragment: Fragment, val uriParams: Uri) {

    /**
     * The query string wins: if any query parameter exists, only "code" is read, and a missing
     * "code" gives "" with no fallback to the path. For example, a path ending /track/42 gives
     * "42", while /track/42?x=1 gives "".
     */
    private fun getLinkCode(): String {
        val uri = uriParams
        return if (uri?.queryParameterNames?.isNotEmpty() == true) {
            uri.getQueryParameter("code") ?: ""
        } else if (uri?.pathSegments?.isNotEmpty().booleanOrFalse) {
            uri?.pathSegments?.let {
                it[it.size - 1]
            } ?: ""
        } else ""
    }

    companion object {

        var deeplinkReady: Boolean = false

        var pendingUri: Uri? = null

        /**
         * Matching uses substrings of the whole URI text, including the query, and the fragment's
         * simple class name. A null pendingUri becomes the text "null", which matches none of the
         * words.
         */
        fun matchesPendingDeeplink(fragment: DeeplinkHandlingFragment): Boolean {
            if (pendingUri.toString().contains("tournament") && fragment.javaClass.simpleName == "MainFragment") return true
            if ((pendingUri.toString().contains("profile") || pendingUri.toString().contains("track")
                        || pendingUri.toString().contains("post"))
                && fragment.javaClass.simpleName == "MePlusFragment") return true

            return false
        }

        fun handlePendingDeeplink(fragment: Fragment, keep: Boolean) {
            val uri = pendingUri
            if (uri != null) {
                val link = DeepLinkHandler(fragment, uri)
                val getHostName = getHostName(link.uriParams)

                // A null or empty route skips dispatch, but the pending link is still cleared
                // below.
                if (getHostName?.isNotEmpty() == true) {
                    when (getHostName) {
                        "post" -> {
                            val postId = link.getLinkCode().toIntOrNull()
                            // This runs only when the fragment is a MePlusFragment and the code
                            // parses as an Int. The value passed to the callback becomes the
                            // arguments for tapeFragment.
                            if (postId != null) (link.fragment as? MePlusFragment)?.loadPost(postId) {
                                link.fragment.findNavController().navigate(R.id.tapeFragment, it as Bundle?)
                            }
                        }
                        "profile" -> {
                            val userId = link.getLinkCode()

                            // An empty code opens the profile without arguments. Otherwise "id"
                            // holds the code after parseIntOrZero.
                            if (userId.isEmpty()) {
                                link.fragment.findNavController().navigate(R.id.profileFragment)
                            } else {
                                val bundle = Bundle().apply {
                                    putInt("id", userId.parseIntOrZero())
                                }
                                link.fragment.findNavController().navigate(R.id.profileFragment, bundle)
                            }
                        }
                        "tape" -> {
                        }
                        "tournament" -> {
                            (link.fragment as? MainFragment)?.let {

                                val code = link.getLinkCode()
                                // Three fixed category words open the tournament list for that
                                // category. An all-digit code such as "17" is posted to the shared
                                // view model for the details screen. Anything else, including "",
                                // goes to loadTournaments.
                                if (code == "active" || code == "registration" || code == "past") {

                                    val categoryId = code
                                    val bundle = Bundle().apply {
                                        putString("tournament_info", categoryId)
                                    }
                                    it.getNavController()?.navigate(R.id.tourFragment, bundle)
                                } else {
                                    if(code.isNotEmpty() && TextUtils.isDigitsOnly(code)) {
                                        it.sharedViewModel.navigateToTournamentDetails.value = code
                                    } else {
                                        it.loadTournaments(code)
                                    }
                                }
                            }
                        }
                        "track" -> {
                            val trackId = link.getLinkCode()
                            val bundle = Bundle().apply {
                                // An empty or non-numeric track code still opens the player, only
                                // with an empty bundle.
                                if (trackId.isNotEmpty() && TextUtils.isDigitsOnly(trackId)) {
                                    putInt("track_id_key", trackId.toInt())
                                }
                            }
                            link.fragment.findNavController().navigate(R.id.playerFragment, bundle)
                        }
                    }
                }
                // The link is cleared once tried, whatever the route, even when a fragment cast
                // fails and nothing navigates.
                pendingUri = null
            }
            if (!keep) {
                pendingUri = null
            }
        }

        // App-scheme links carry the target in the host, web links in the first path segment.
        private fun getHostName(uri: Uri?): String? {
            return if (uri != null) {
                if (uri.toString().startsWith("sampleapp")) {
                    uri.host
                } else if (uri.toString().startsWith("https://www.sampleapp.example")
                    || uri.toString().startsWith("http://www.sampleapp.example")
                    || uri.toString().startsWith("https://dev2.sampleapp.example")
                    || uri.toString().startsWith("https://sampleapp.example")
                ) {
                    // For a web link whose path is /profile/5, the route here is "profile" and
                    // getLinkCode returns "5".
                    if (uri.pathSegments != null && uri.pathSegments.isNotEmpty()) {
                        uri.pathSegments[0]
                    } else null
                } else {
                    // Links from any other host give null, so no route is dispatched.
                    null
                }
            } else null
        }
    }
}

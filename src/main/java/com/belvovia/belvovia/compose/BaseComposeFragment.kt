package com.belvovia.belvovia.compose

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.LocalOverscrollConfiguration
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import com.belvovia.belvovia.R
import com.belvovia.belvovia.compose.widgets.LoadingContent
import com.belvovia.core.compose.StateViewModel

/**
 * Base [Fragment] for Compose screens.
 *
 * Provides a [ComposeView] root and shows the view model's error messages
 * as Toasts:
 *
 *   - the `errorMessage` of the [StateViewModel] state,
 *   - the [com.belvovia.core.compose.StateViewModel] `errorMessageLiveData`
 *     Toast (StateViewModel → UI).
 *
 * Subclasses:
 *   - return their [StateViewModel] from [viewModel],
 *   - implement the Compose UI in [renderContent].
 */
abstract class BaseComposeFragment<VM : StateViewModel<*>> : Fragment() {

    /**
     * Back this fragment with a [StateViewModel] — its
     * [StateViewModel.state] flow drives the `collectAsState()` read in
     * [onCreateView] and its [StateViewModel.errorMessageLiveData] drives
     * the Toast.
     */
    abstract val viewModel: VM

    /**
     * Render the screen's Compose UI. Called from the [ComposeView]
     * inside a composition context; treat as a Composable function.
     */
    @Composable
    abstract fun renderContent()

    /**
     * The opt-in is required because LocalOverscrollConfiguration is experimental foundation API.
     */
    @OptIn(ExperimentalFoundationApi::class)
    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val composeView = ComposeView(requireContext()).apply {
            // The composition is disposed when the fragment's view lifecycle is destroyed, not
            // when the view is detached from the window.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                val context = LocalContext.current
                // Every new state emission recomposes this content, including the loading check
                // and the error effect.
                val state by viewModel.state.collectAsState()

                // Keyed on the message so repeat-state emissions with the
                // same message don't spam the Toast.
                val error = state.errorMessage
                LaunchedEffect(error) {
                    if (!error.isNullOrEmpty()) {
                        Toast.makeText(context, error, Toast.LENGTH_LONG).show()
                        // Null or empty messages show nothing. After a Toast, clearErrorsData() is
                        // called so the state's error is consumed once.
                        viewModel.clearErrorsData()
                    }
                }

                // Overscroll effects are disabled for the whole screen.
                CompositionLocalProvider(
                    LocalOverscrollConfiguration provides null
                ) {
                    // With the default false, any loading state replaces the whole screen with
                    // LoadingContent, and renderContent() is not composed.
                    if (state.isLoading && !shouldShowLoadingOverlay()) {
                        LoadingContent()
                    } else {
                        renderContent()
                    }
                }
            }
        }
        return composeView
    }

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Bound to viewLifecycleOwner, so the observer stops when the view is destroyed and
        // requireContext() in the callback runs only while the view exists.
        viewModel.errorMessageLiveData.observe(
            viewLifecycleOwner,
            FunctionObserver { errorMessage ->
                if (errorMessage != null) {
                    Toast.makeText(
                        requireContext(),
                        getString(R.string.error_title, errorMessage),
                        Toast.LENGTH_LONG
                    ).show()
                    // Resetting to null consumes the message. The observer then receives null and
                    // ignores it, and a re-created view does not show the old message again.
                    viewModel.errorMessageLiveData.value = null
                }
            }
        )
    }

    /**
     * Return true to always render [renderContent]. By default a loading
     * widget is shown instead while the [StateViewModel]'s
     * `state.isLoading` is true.
     */
    open fun shouldShowLoadingOverlay(): Boolean = false
}

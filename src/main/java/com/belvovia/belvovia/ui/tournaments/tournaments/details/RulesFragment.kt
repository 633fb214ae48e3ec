/*
 * Shows tournament rules passed as a navigation argument, rendering them in a WebView when they
 * parse as HTML and in a plain text view otherwise. A null argument becomes an empty string, which
 * parsing leaves unchanged, so it takes the text path. Only the container for the chosen path is
 * shown. The back button pops the navigation back stack.
 */
package com.belvovia.belvovia.ui.tournaments.tournaments.details

import android.os.Bundle
import android.view.View
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.belvovia.belvovia.R
import com.belvovia.belvovia.databinding.FragmentRulesBinding
import com.belvovia.belvovia.ui.common.utils.setSafeOnClickListener
import com.belvovia.core.extensions.applyForceDark
import com.belvovia.core.extensions.show
import by.kirich1409.viewbindingdelegate.viewBinding

class RulesFragment : Fragment(R.layout.fragment_rules) {

    private val binding by viewBinding(FragmentRulesBinding::bind)
    private val navArgs by navArgs<RulesFragmentArgs>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val rulesHtml = navArgs.rules ?: ""

        // The parsed result is never displayed; it is only compared with the raw string to decide
        // which view shows the rules.
        val htmlRules = HtmlCompat.fromHtml(rulesHtml, HtmlCompat.FROM_HTML_MODE_LEGACY)
        // Text that changes when parsed as HTML contains markup
        val isHtml = htmlRules.toString() != rulesHtml
        // Entities such as "&amp;" also change on parsing, so text containing them takes the
        // WebView path.
        if (isHtml) {
            binding.scrollWebRules.show()
            // JavaScript is turned off before the content loads, so scripts in the rules markup do
            // not run.
            binding.webRules.settings.javaScriptEnabled = false
            binding.webRules.loadDataWithBaseURL(null, rulesHtml, "text/html", "UTF-8", null)
            binding.webRules.applyForceDark()
        } else {
            binding.scrollTxtRules.show()
            binding.txtRules.text = navArgs.rules
        }

        binding.btnBack.setSafeOnClickListener {
            findNavController().popBackStack()
        }
    }
}

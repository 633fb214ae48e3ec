package dialogs

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.belvovia.belvovia.R

/**
 * The language picker the personal data screen opens, written from its caller: it offers Russian
 * and English, marks the current one (argument "languageDialogDataKey": Russian is shown) and
 * hands the chosen label to [onLanguageSelected].
 */
class LanguageDialog(private val onLanguageSelected: (String) -> Unit = {}) : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val labels = arrayOf(getString(R.string.russian), getString(R.string.english))
        val checked = if (arguments?.getBoolean("languageDialogDataKey") == true) 0 else 1
        return AlertDialog.Builder(requireContext())
            .setSingleChoiceItems(labels, checked) { dialog, which ->
                onLanguageSelected(labels[which])
                dialog.dismiss()
            }
            .create()
    }
}

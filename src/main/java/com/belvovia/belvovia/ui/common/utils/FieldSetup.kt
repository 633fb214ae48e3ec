package com.belvovia.belvovia.ui.common.utils

import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import com.belvovia.belvovia.R
import com.belvovia.belvovia.databinding.LayoutTextInputBinding
import com.belvovia.belvovia.ui.manual_training.ManualFieldItem
import com.belvovia.belvovia.ui.manual_training.model.ActivityFieldsInputType

/** What a form field does when it, or one of its icons, is tapped. */
class FieldSetup {
    var onClick: (() -> Unit)? = null
    var onEndIconClick: (() -> Unit)? = null
    var onStartIconClick: (() -> Unit)? = null
    var onErrorIconClick: (() -> Unit)? = null
}

/**
 * Sets up a form field for the [ManualFieldItem] its row holds in the root's tag: its name, value
 * and error; a date field opens [FieldSetup.onClick], the others take typed text into the item.
 */
fun LayoutTextInputBinding.setupField(block: FieldSetup.() -> Unit) {
    val setup = FieldSetup().apply(block)
    val item = root.tag as? ManualFieldItem ?: return
    (editText.getTag(R.id.editText) as? TextWatcher)?.let { editText.removeTextChangedListener(it) }
    textInputLayout.hint = item.field.name
    val type = ActivityFieldsInputType.fromId(item.field.unit)
    editText.setText(item.value)
    if (type == ActivityFieldsInputType.DATETIME) {
        editText.isFocusable = false
        editText.setSafeOnClickListener { setup.onClick?.invoke() }
    } else {
        editText.isFocusableInTouchMode = true
        editText.setOnClickListener(null)
        editText.inputType = if (type == ActivityFieldsInputType.STRING || type == ActivityFieldsInputType.FEEDBACK || type == ActivityFieldsInputType.LABEL)
            InputType.TYPE_CLASS_TEXT else InputType.TYPE_CLASS_NUMBER
    }
    textInputLayout.setEndIconOnClickListener { setup.onEndIconClick?.invoke() }
    textInputLayout.setStartIconOnClickListener { setup.onStartIconClick?.invoke() }
    textInputLayout.setErrorIconOnClickListener { setup.onErrorIconClick?.invoke() }
    textInputLayout.error = item.error?.let { root.context.getString(it) }
    val watcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable?) {
            item.value = s?.toString().orEmpty()
            if (item.error != null) { item.error = null; textInputLayout.error = null }
        }
    }
    editText.addTextChangedListener(watcher)
    editText.setTag(R.id.editText, watcher)
}

package com.belvovia.belvovia.ui.common.adapter

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate

/** The uploaded-files row delegate for lists that hold files among other items. */
@Suppress("UNCHECKED_CAST")
fun filesDelegate(onFileClick: (String) -> Unit, onButtonClick: () -> Unit, onRemoveFile: (Int) -> Unit): AdapterDelegate<List<Any>> =
    filesAdapterDelegate(onFileClick, onButtonClick, onRemoveFile) as AdapterDelegate<List<Any>>

package com.belvovia.core.extensions

import androidx.annotation.StringRes
import com.google.android.material.textfield.TextInputLayout

/** The counted input (hint [hintRes], at most [maxLength] characters) under the names the forms use. */
fun TextInputLayout.setHintWithMaxLength(@StringRes hintRes: Int, maxLength: Int) = setUpDescriptionInput(this, hintRes, maxLength)

fun TextInputLayout.setupCounterInput(@StringRes hintRes: Int, maxLength: Int) = setUpDescriptionInput(this, hintRes, maxLength)

/** Opens the image picker through [launcher]. */
fun androidx.fragment.app.Fragment.launchImagePicker(launcher: androidx.activity.result.ActivityResultLauncher<androidx.activity.result.PickVisualMediaRequest>) =
    launcher.launchImagePicker()

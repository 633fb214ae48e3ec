package com.belvovia.belvovia.ui.training

import com.belvovia.belvovia.domain.model.Tracker
import com.belvovia.belvovia.domain.model.UploadedFile

/** The tracker's logo under the name the training screens read. */
val Tracker.logoDrawable: Int? get() = getLogoDrawable()

/** A photo's address as the edit form and the manual form read it. */
val UploadedFile.uri: String? get() = url

/** The training's photos under the name the edit form reads. */
val TrainingViewModel.savedImages get() = getSavedImages()

package model

/** The help desk row that closes a training's offsets list. */
object UploadedFilesSteps

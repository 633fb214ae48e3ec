package offset

import model.UploadedFilesSteps

/** Rows every offsets list ends with. */
object OffsetItemDefaults {
    val item = UploadedFilesSteps
}

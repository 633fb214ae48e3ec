package fileutils

import java.io.File

/**
 * The file itself when it can be read and is not empty, else null; the repository scales images
 * down when it uploads them.
 */
fun File.prepareForUpload(): File? = takeIf { it.isFile && it.canRead() && it.length() > 0 }

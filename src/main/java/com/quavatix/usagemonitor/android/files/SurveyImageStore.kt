/*
 * Saves survey images and checks for them by id, each file named as the id plus ".png".
 */
package com.quavatix.usagemonitor.android.files

object SurveyImageStore : InternalFileStore() {

    fun saveImage(imageId: String, buffer: ByteArray) {
        this.saveFile(SURVEY_IMAGE_STORE_DIRECTORY, imageFileName(imageId), buffer)
    }

    fun imageExists(imageId: String) : Boolean {
        return this.fileExists(SURVEY_IMAGE_STORE_DIRECTORY,imageFileName(imageId))
    }

    /**
     * "abc" becomes "abc.png"; unlike KeyedFileStore, a '/' in the id is not replaced.
     */
    private fun imageFileName(imageId: String): String {
        return imageId + ".png"
    }
}

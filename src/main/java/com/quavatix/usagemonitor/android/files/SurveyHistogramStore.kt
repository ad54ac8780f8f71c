/*
 * Loads every stored histogram file and indexes the parsed Histogram objects by their own id;
 * deleteHistograms clears the directory.
 */
package com.quavatix.usagemonitor.android.files

import com.quavatix.usagemonitor.android.survey.Histogram

internal object SurveyHistogramStore : KeyedFileStore() {

    fun loadHistograms(): HashMap<String, Histogram> {
        val objects = this.readAllObjects(SURVEY_HISTOGRAM_STORE_DIRECTORY)
        val histograms = HashMap<String, Histogram>(objects.count())
        for (histogramJson in objects) {
            val histogram = Histogram.createFromJson(histogramJson) ?: continue
            // If two files carry the same id, the one listed later wins, and listing order is not
            // fixed.
            histograms[histogram.getId()] = histogram
        }

        return histograms
    }

    fun deleteHistograms() {
        this.deleteAllObjects(SURVEY_HISTOGRAM_STORE_DIRECTORY)
    }
}

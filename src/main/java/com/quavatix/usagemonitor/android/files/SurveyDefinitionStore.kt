/*
 * Persists survey definitions as one JSON file per definition id and loads them all back as
 * SurveyDefinition objects.
 */
package com.quavatix.usagemonitor.android.files

import com.quavatix.usagemonitor.android.survey.SurveyDefinition

internal object SurveyDefinitionStore : KeyedFileStore() {
    fun loadDefinitions(): List<SurveyDefinition> {
        val objects = this.readAllObjects(SURVEY_DEFINITION_STORE_DIRECTORY)
        val definitions: MutableList<SurveyDefinition> = ArrayList<SurveyDefinition>(objects.count())
        for (definitionJson in objects) {
            // Files that createFromJson rejects with null are skipped, so the result may be
            // shorter than the file count.
            val definition = SurveyDefinition.createFromJson(definitionJson) ?: continue

            definitions.add(definition)
        }

        return definitions
    }

    /**
     * Stores the string as given; a second save with the same id overwrites the first.
     */
    fun saveDefinition(id: String, jsonString: String) {
        this.saveObject(SURVEY_DEFINITION_STORE_DIRECTORY, id, jsonString)
    }

    fun deleteAllDefinitions() {
        this.deleteAllObjects(SURVEY_DEFINITION_STORE_DIRECTORY)
    }
}

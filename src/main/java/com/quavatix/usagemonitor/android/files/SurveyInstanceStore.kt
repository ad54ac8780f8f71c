/*
 * Persists survey instances as JSON files keyed by instance id, loads them back, and deletes one
 * or all of them. Save and delete both go through KeyedFileStore with getInstanceId, so they
 * target the same sanitized file name.
 */
package com.quavatix.usagemonitor.android.files

import com.quavatix.usagemonitor.android.survey.SurveyInstance
import com.quavatix.usagemonitor.android.utils.RMLog
import org.json.JSONException

internal object SurveyInstanceStore : KeyedFileStore() {

    fun saveInstance(instance: SurveyInstance) {
        try {
            // A JSONException while serialising is logged and nothing is written, leaving any
            // earlier file for this id in place.
            val json = instance.toJson(false, null)
            this.saveObject(
                SURVEY_INSTANCE_STORE_DIRECTORY,
                instance.getInstanceId(),
                json.toString()
            );
        } catch (e: JSONException) {
            RMLog.logE("saveSurveyInstance exception ${e.message}")
        }
    }

    fun deleteInstance(instance: SurveyInstance) {
        this.deleteObject(SURVEY_INSTANCE_STORE_DIRECTORY, instance.getInstanceId())
    }

    fun loadInstances(): List<SurveyInstance> {
        val objects = this.readAllObjects(SURVEY_INSTANCE_STORE_DIRECTORY)
        val instances = ArrayList<SurveyInstance>(objects.count())
        for (instanceJson in objects) {
            // Unparseable files are skipped instead of failing the whole load.
            val instance = SurveyInstance.createFromJson(instanceJson) ?: continue
            instances.add(instance)
        }

        return instances
    }

    fun deleteAllInstances() {
        this.deleteAllObjects(SURVEY_INSTANCE_STORE_DIRECTORY)
    }
}

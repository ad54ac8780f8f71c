/*
 * Parses a JSON string describing one histogram into an object identified by its id. Along the way
 * it reads each entry's answer and integer value into a map and logs the result. A parse failure
 * is logged and becomes a null return rather than an exception.
 */
package com.quavatix.usagemonitor.android.survey;

import com.quavatix.usagemonitor.android.utils.RMLog;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Holds the JSON data for a given histogram
 */
public class Histogram {
  private static String ID_KEY = "id";

  private static String HISTOGRAM_KEY = "histogram";
  private static String ANSWER_KEY = "answer";
  private static String VALUE_KEY = "value";

  private String id;

  private Histogram(String id, HashMap<String, Integer> histogramData) {
    this.id = id;
  }

  /**
   * Returns null when the string is not a JSON object, because the cast fails. It also returns
   * null when "id", "histogram", or any entry's "answer" or "value" is missing or unreadable. A
   * repeated answer overwrites the earlier count: entries for "yes" with values 3 and then 5 leave
   * 5.
   */
  public static Histogram createFromJson(String histogramJsonString) {
    Histogram result = null;
    try {
      JSONTokener tokener = new JSONTokener(histogramJsonString);
      JSONObject json = (JSONObject) tokener.nextValue();

      String id = json.getString(ID_KEY);

      // histogram num of entries/answers
      JSONArray histogramJson = json.getJSONArray(HISTOGRAM_KEY);
      HashMap<String, Integer> histogramData = new HashMap<>(histogramJson.length());
      for (int i = 0; i < histogramJson.length(); i++) {
          JSONObject innerJson = histogramJson.getJSONObject(i);
          histogramData.put(innerJson.getString(ANSWER_KEY), innerJson.getInt(VALUE_KEY));
      }

      RMLog.logV("HistogramInstance createFromJson " + id + " = " + histogramData.toString());
      result = new Histogram(id, histogramData);
    } catch (JSONException | ClassCastException e) {
      RMLog.logE("HistogramInstance createFromJson - exception " + e.getMessage());
    }

    return result;
  }

  public String getId() {
    return this.id;
  }
}

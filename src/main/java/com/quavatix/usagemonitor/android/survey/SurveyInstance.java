/*
 * Holds one user's run of a survey definition: answers keyed by question id, loop texts, the read,
 * complete and expired flags, and the creation, start, expiry and panel dates. New runs come from
 * create, which copies touchpoint panel dates from settings. Saved runs come back through
 * createFromJson, which reads the keys buildInstanceJson writes and looks the definition up in
 * SurveyManager. toJson chooses between that storage form and the upload form built by
 * buildResponseJson. markExpired hands the run to SurveyManager, and getScheduledTime turns the
 * wake-time answer into the next calendar time.
 */
package com.quavatix.usagemonitor.android.survey;

import com.quavatix.usagemonitor.android.settings.SettingsRegistry;
import com.quavatix.usagemonitor.android.settings.SurveySettings;
import com.quavatix.usagemonitor.android.touchpoints.TouchpointPanelState;
import com.quavatix.usagemonitor.android.dgp.GlobalDataCollector;
import com.quavatix.usagemonitor.android.utils.DateFormatter;
import com.quavatix.usagemonitor.android.utils.RMLog;
import com.quavatix.usagemonitor.android.utils.VirtualClock;
import com.quavatix.usagemonitor.android.utils.VirtualDate;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class SurveyInstance {
    private final String instanceId;
    private final SurveyDefinition definition;
    private final Calendar createdDate;
    private String title;
    private String subtitle;
    private boolean read;
    private boolean complete;
    private boolean expired;
    /**
     * Starts as the definition's expiry date; setExpiryDate or a saved value may replace it.
     */
    private Calendar expiryDate;
    private Calendar surveyStartDate;
    /**
     * Keyed by question id and filled lazily by getOrCreateQuestion or from saved JSON.
     */
    private HashMap<String, QuestionInstance> questions;
    /**
     * Keyed by loop id; within this class only createFromJson fills it, and buildInstanceJson
     * writes it back.
     */
    private HashMap<String, String> loopTexts;
    /**
     * Only set from saved JSON here, and written back when not null.
     */
    private String currentQuestionId;
    private final boolean practice;
    /**
     * Copied from settings when the instance is created, so later settings changes do not alter an
     * existing run.
     */
    private String panelStartDate;
    private String panelEndDate;

    private static final String DIARY_START_TIME = "diaryStartTime";
    private static final String DIARY_END_TIME = "diaryEndTime";
    private static final String PANEL_START_DATE = "panelStartDate";
    private static final String PANEL_END_DATE = "panelEndDate";
    private static final String PANEL_DAY = "panelDay";

    /**
     * Both maps are created before the templates' getText receives this partly built instance, so
     * they already exist during that call. Title and subtitle are resolved once here and not
     * recomputed later.
     */
    private SurveyInstance(String instanceId, SurveyDefinition definition, Calendar createdDate, boolean practice) {
        this.instanceId = instanceId;
        this.definition = definition;
        this.createdDate = createdDate;
        this.practice = practice;
        this.questions = new HashMap<String, QuestionInstance>();
        this.loopTexts = new HashMap<String, String>();
        this.title = this.definition.getTitle().getText(this);
        this.subtitle = this.definition.getSubtitle().getText(this);
        this.expiryDate = this.definition.getExpiryDate();
    }

    /**
     * Panel dates are read only when touchpointsEnabled is true. Otherwise they stay null and are
     * left out of both JSON forms.
     */
    public static SurveyInstance create(String instanceId, SurveyDefinition definition, Calendar createdDate, boolean practice) {
        SurveyInstance instance = new SurveyInstance(instanceId, definition, createdDate, practice);
        SurveySettings settings = SettingsRegistry.surveySettings;
        if (settings.getBoolean("touchpointsEnabled")) {
            instance.panelStartDate = settings.getString("touchpointsStartDate");
            instance.panelEndDate = settings.getString("touchpointsEndDate");
        }
        return instance;
    }

    public void setSurveyStartDate(Calendar surveyStartDate) {
        this.surveyStartDate = surveyStartDate;
    }

    public Calendar getExpiryDate() { return expiryDate; }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public SurveyDefinition.SurveyType getSurveyType() {
        return definition.getType();
    }

    public boolean isPractice() {
        return practice;
    }

    /**
     * Returns early once the run is complete or expired, so this path calls completeSurveyInstance
     * at most once per instance; expired is already true during that call.
     */
    public void markExpired() {
        if (complete || expired) {
            return;
        }
        expired = true;
        SurveyManager.getInstance().completeSurveyInstance(this);
    }

    public String getLoopText(String loopId) {
        return loopTexts.get(loopId);
    }

    /**
     * Even a lookup inserts an empty entry for an unknown id. Such entries are saved by
     * buildInstanceJson, while buildResponseJson skips any entry without an end time.
     */
    public QuestionInstance getOrCreateQuestion(String id) {
        QuestionInstance q = questions.get(id);
        if (q == null) {
            q = new QuestionInstance(id);
            questions.put(id, q);
        }
        return q;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public Calendar getSurveyStartDate() {
        return surveyStartDate;
    }

    /**
     * Combines the time answer with the date of surveyStartDate, or with now, and gives the next
     * occurrence. For example, with a start at 14:00 and an answer of 09:30, the result is 09:30
     * on the next day; an answer of 15:00 gives 15:00 on the same day. It returns null when the
     * definition has no wake-time question id, that question does not have exactly one answer, or
     * the answer is not a time.
     */
    public Calendar getScheduledTime() {
        String timeQuestionId = definition.getWakeTimeQuestionId();
        if (timeQuestionId == null) {
            return null;
        }
        // This lookup adds an empty entry for the wake-time question when none exists yet.
        QuestionInstance q = getOrCreateQuestion(timeQuestionId);
        List<SurveyAnswerValue> answers = q.getAnswers();
        if (answers.size() != 1) {
            return null;
        }
        // Only the hour and minute of the answer are used; seconds and milliseconds are then
        // cleared.
        Calendar tm = answers.get(0).getCalendar(SurveyQuestionTypes.PresentationType.TIME);
        if (tm == null) {
            return null;
        }
        Calendar now = null;
        if (surveyStartDate != null) {
            now = surveyStartDate;
        } else {
            now = Calendar.getInstance();
        }
        // Cloned so the stored surveyStartDate is never changed.
        Calendar result = (Calendar)now.clone();
        result.set(Calendar.HOUR_OF_DAY, tm.get(Calendar.HOUR_OF_DAY));
        result.set(Calendar.MINUTE, tm.get(Calendar.MINUTE));
        result.set(Calendar.SECOND, 0);
        result.set(Calendar.MILLISECOND, 0);
        // Equal times roll over too: a start at exactly 09:30:00.000 with an answer of 09:30 gives
        // 09:30 on the next day.
        if (now.before(result) == false) {
            result.add(Calendar.DAY_OF_YEAR, 1);
        }
        return result;
    }

    /**
     * Restores a run saved by buildInstanceJson. Returns null if the text is not an object, a
     * required key is missing, a question fails to parse, or SurveyManager does not know the
     * definition id, so definitions must be loaded first.
     */
    public static SurveyInstance createFromJson(String json) {
        try {
            JSONObject obj = (JSONObject)new JSONTokener(json).nextValue();
            String instanceId = obj.getString("instanceId");
            // Dates are stored as epoch milliseconds, so the locale does not change the stored
            // instant.
            Calendar instanceCreatedDate = Calendar.getInstance(Locale.US);
            instanceCreatedDate.setTimeInMillis(obj.getLong("createdDate"));
            String definitionId = obj.getString("surveyDefinitionId");
            SurveyDefinition definition = SurveyManager.getInstance().getDefinition(definitionId);
            if (definition == null) {
                RMLog.logE("SurveyInstance createFromJson - failed to get survey definition " + definitionId);
                return null;
            }
            boolean practice = obj.getBoolean("practice");
            SurveyInstance instance = new SurveyInstance(instanceId, definition, instanceCreatedDate, practice);
            // The saved title and subtitle replace the text the constructor computed from the
            // templates.
            instance.title = obj.getString("title");
            instance.subtitle = obj.getString("subtitle");
            instance.read = obj.getBoolean("read");
            instance.complete = obj.getBoolean("complete");
            instance.expired = obj.getBoolean("expired");
            // Without a saved expiryDate, the definition's expiry date set by the constructor
            // stays in place; it does not become null.
            if (obj.has("expiryDate")) {
                instance.expiryDate = Calendar.getInstance(Locale.US);
                instance.expiryDate.setTimeInMillis(obj.getLong("expiryDate"));
            }
            if (obj.has("surveyStartDate")) {
                instance.surveyStartDate = Calendar.getInstance(Locale.US);
                instance.surveyStartDate.setTimeInMillis(obj.getLong("surveyStartDate"));
            }
            if (obj.has("panelStartDate")) {
                instance.panelStartDate = obj.getString("panelStartDate");
            }
            if (obj.has("panelEndDate")) {
                instance.panelEndDate = obj.getString("panelEndDate");
            }
            JSONArray questionsJson = obj.getJSONArray("questions");
            for (int i = 0; i < questionsJson.length(); i++) {
                QuestionInstance question = QuestionInstance.createFromJson(questionsJson.getJSONObject(i));
                // A failed question becomes a JSONException, so the whole restore returns null
                // rather than a run with missing answers.
                if (question == null) {
                    RMLog.logE("SurveyInstance createFromJson - failed to create SurveyQuestionInstance");
                    throw new JSONException("SurveyInstance createFromJson - failed to create SurveyQuestionInstance");
                }
                // If two saved questions share an id, the later one wins.
                instance.questions.put(question.getQuestionId(), question);
            }
            if (obj.has("currentQuestionId")) {
                instance.currentQuestionId = obj.getString("currentQuestionId");
            }
            // loopIterations is required even when empty; a missing array fails the whole restore.
            JSONArray loopsJson = obj.getJSONArray("loopIterations");
            for (int i = 0; i < loopsJson.length(); i++) {
                JSONObject loopJson = loopsJson.getJSONObject(i);
                String loopId = loopJson.getString("loopId");
                String iterText = loopJson.getString("loopText");
                instance.loopTexts.put(loopId, iterText);
            }
            return instance;
        } catch (JSONException | ClassCastException e) {
            RMLog.logE("SurveyInstance createFromJson - exception " + e.getMessage());
            return null;
        }
    }

    /**
     * Builds the upload form: a surveyInstance object with status, diary and panel fields and the
     * finished questions, wrapped with global data and start and end timestamps under dgp.
     */
    private JSONObject buildResponseJson(String installId) throws JSONException {
        JSONObject survey = new JSONObject();
        SurveyDefinition.SurveyType surveyType = definition.getType();
        SurveySettings settings = SettingsRegistry.surveySettings;

        survey.put("surveyDefinitionId", definition.getId());
        // Any run that is not complete is reported as Expired, whatever the expired flag holds.
        survey.put("status", complete ? "Completed" : "Expired");

        if (surveyType == SurveyDefinition.SurveyType.TOUCHPOINTS_HALF_HOUR) {
            // A half-hour diary starts at surveyStartDate, when set. Its end is the instance
            // creation time.
            if (surveyStartDate != null) {
                survey.put(DIARY_START_TIME, DateFormatter.format(surveyStartDate.getTime()));
            }
            survey.put(DIARY_END_TIME, DateFormatter.format(createdDate.getTime()));
        }

        // Panel fields depend on settings at upload time as well as on the type. The panel day
        // uses surveyStartDate for a half-hour diary that has one, and createdDate otherwise.
        if (settings.getBoolean("touchpointsEnabled") && (surveyType == SurveyDefinition.SurveyType.TOUCHPOINTS_HALF_HOUR || surveyType == SurveyDefinition.SurveyType.TOUCHPOINTS_LATE_IN_DAY)) {
            if (panelStartDate != null) {
                survey.put(PANEL_START_DATE, panelStartDate);
            }
            if (panelEndDate != null) {
                survey.put(PANEL_END_DATE, panelEndDate);
            }
            if (surveyType == SurveyDefinition.SurveyType.TOUCHPOINTS_HALF_HOUR && surveyStartDate != null) {
                int panelDay = TouchpointPanelState.getInstance().getPanelDay(surveyStartDate);
                survey.put(PANEL_DAY, panelDay);
            } else {
                int panelDay = TouchpointPanelState.getInstance().getPanelDay(createdDate);
                survey.put(PANEL_DAY, panelDay);
            }
        }

        JSONArray qArray = new JSONArray();
        VirtualDate minStart = null;
        VirtualDate maxEnd = null;
        // Only questions with an end time are sent, and the earliest start and latest end among
        // them set the dgp time range. For example, questions running 10:00 to 10:02 and 10:01 to
        // 10:05 give 10:00 to 10:05.
        for (String k : questions.keySet()) {
            QuestionInstance q = questions.get(k);
            if (q.hasEndTime() == false) {
                continue;
            }
            qArray.put(q.toJson(true));
            VirtualDate stime = q.getStartTime();
            if (stime != null) {
                if (minStart == null || stime.getVirtualTime().before(minStart.getVirtualTime())) {
                    minStart = stime;
                }
            }
            VirtualDate etime = q.getEndTime();
            if (etime != null) {
                if (maxEnd == null || etime.getVirtualTime().after(maxEnd.getVirtualTime())) {
                    maxEnd = etime;
                }
            }
        }
        survey.put("questions", qArray);

        JSONObject ret = new JSONObject();
        // Global data is built from the revision and surveyClientId settings plus the given
        // install id.
        ret.put("global", GlobalDataCollector.INSTANCE.buildGlobalData(settings.getInteger("revision"), settings.getString("surveyClientId"), installId));

        JSONObject dgp = new JSONObject();
        dgp.put("surveyInstance", survey);
        VirtualDate endTime = null;
        // With no finished question, the end is a fresh realtime timestamp and the start is cloned
        // from that end.
        if (maxEnd == null) {
            endTime = VirtualClock.INSTANCE.createRealtimeTimestamp(VirtualClock.EventCounters.SURVEY_DGP_END);
        } else {
            endTime = VirtualClock.INSTANCE.cloneTimestamp(maxEnd, VirtualClock.EventCounters.SURVEY_DGP_END, false);
        }
        VirtualDate startTime = null;
        if (minStart == null) {
            startTime = VirtualClock.INSTANCE.cloneTimestamp(endTime, VirtualClock.EventCounters.SURVEY_DGP_START, false);
        } else {
            startTime = VirtualClock.INSTANCE.cloneTimestamp(minStart, VirtualClock.EventCounters.SURVEY_DGP_START, false);
        }
        startTime.appendToJson(dgp, "startTime");
        endTime.appendToJson(dgp, "endTime");
        ret.put("dgp", dgp);

        return ret;
    }

    /**
     * Builds the storage form read back by createFromJson. Every question is saved, including ones
     * without an end time, and nullable fields are left out rather than written as null.
     */
    private JSONObject buildInstanceJson() throws JSONException {
        JSONObject obj = new JSONObject();

        obj.put("surveyDefinitionId", definition.getId());
        obj.put("createdDate", createdDate.getTimeInMillis());
        obj.put("complete", complete);
        obj.put("expired", expired);
        obj.put("title", title);
        obj.put("subtitle", subtitle);
        obj.put("instanceId", instanceId);
        obj.put("read", read);
        obj.put("practice", practice);
        if (expiryDate != null) {
            obj.put("expiryDate", expiryDate.getTimeInMillis());
        }
        if (surveyStartDate != null) {
            obj.put("surveyStartDate", surveyStartDate.getTimeInMillis());
        }

        if (panelStartDate != null) {
            obj.put(PANEL_START_DATE, panelStartDate);
        }
        if (panelEndDate != null) {
            obj.put(PANEL_END_DATE, panelEndDate);
        }

        if (currentQuestionId != null) {
            obj.put("currentQuestionId", currentQuestionId);
        }

        // Iteration order of both maps is unspecified, so array order may differ between saves;
        // createFromJson relies on ids, not positions.
        JSONArray loops = new JSONArray();
        for (String k : loopTexts.keySet()) {
            JSONObject loop = new JSONObject();
            loop.put("loopId", k);
            loop.put("loopText", loopTexts.get(k));
            loops.put(loop);
        }
        obj.put("loopIterations", loops);

        JSONArray qArray = new JSONArray();
        for (String k : questions.keySet()) {
            QuestionInstance q = questions.get(k);
            qArray.put(q.toJson(false));
        }
        obj.put("questions", qArray);

        return obj;
    }

    /**
     * installId is used only for the upload form.
     */
    public JSONObject toJson(boolean forResponse, String installId) throws JSONException {
        if (forResponse) {
            return buildResponseJson(installId);
        }
        return buildInstanceJson();
    }

    public void setExpiryDate(Calendar expiryDate) { this.expiryDate = expiryDate; }

    public Calendar getCreatedDate() {
        return createdDate;
    }

    public String getInstanceId() {
        return instanceId;
    }

}

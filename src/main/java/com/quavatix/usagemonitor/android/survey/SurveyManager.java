/*
 * Singleton that owns survey definitions, pending survey instances and histogram states, keeps
 * them in memory and on disk, and syncs them with the server. initialise loads stored data,
 * subscribes to both settings stores, starts a sync and schedules alarms. syncWithServer lets only
 * one background sync run at a time; that sync resets state when a registration is pending,
 * registers for a client id if none is stored, downloads definitions for enabled "survey.<id>"
 * keys and then any missing images. Completed instances are exported as DGP files and reported to
 * listeners. The maps are read and changed under the static LOCK.
 */
package com.quavatix.usagemonitor.android.survey;

import android.text.TextUtils;

import com.quavatix.usagemonitor.android.environment.DeviceEnvironment;
import com.quavatix.usagemonitor.android.network.DefinitionRequest;
import com.quavatix.usagemonitor.android.network.GenericNetworkResponse;
import com.quavatix.usagemonitor.android.network.RegistrationRequest;
import com.quavatix.usagemonitor.android.network.RegistrationResponse;
import com.quavatix.usagemonitor.android.network.SimpleGetRequest;
import com.quavatix.usagemonitor.android.settings.BaseSettings;
import com.quavatix.usagemonitor.android.settings.PassiveSettings;
import com.quavatix.usagemonitor.android.settings.SettingsKeysListener;
import com.quavatix.usagemonitor.android.settings.SurveySettings;
import com.quavatix.usagemonitor.android.settings.SurveySettingsObserver;
import com.quavatix.usagemonitor.android.settings.UMSettingsEditor;
import com.quavatix.usagemonitor.android.utils.BroadcastAcknowledger;
import com.quavatix.usagemonitor.android.utils.RMLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class SurveyManager implements SettingsKeysListener, SurveySettingsObserver {

    private static SurveyManager instance;
    /**
     * Guards both singleton creation and the in-memory maps and sync flags; because it is static,
     * every locking method shares it with getInstance.
     */
    private static final Object LOCK = new Object();
    /**
     * True while a background sync thread runs; it is set and cleared only under LOCK inside
     * syncWithServer.
     */
    private boolean syncInProgress = false;
    /**
     * Set when syncWithServer is called during a running sync, so the thread starts one more sync
     * when it finishes; several such calls collapse into a single retry.
     */
    private boolean syncRetryPending = false;
    /**
     * Tracks whether a network call has been made in the current sync, so the status broadcast
     * goes out once when the first request starts and again when the sync ends.
     */
    private boolean serverRequestActive = false;
    /**
     * Set by any failed registration or download step in the current sync; later steps are skipped
     * once it is true, and it is reset at the start of each sync.
     */
    private boolean surveyDownloadFailed = false;
    /**
     * Set by beginRegistration; it makes the next sync wipe all survey state first, and while it
     * is true the definition and image loops stop after their first key. It is cleared by
     * endRegistrationSequence, which sends the completion broadcast.
     */
    private boolean registrationPending = false;

    /**
     * Passive setting keys whose change triggers a sync through onKeysChanged.
     */
    private final Set<String> registrationSettingKeys = new HashSet<>(Arrays.asList("userEmailAddress", "provId", "surveysEnabled"));
    private final DeviceEnvironment dgpManager = DeviceEnvironment.instance;

    private final HashMap<String, SurveyInstance> surveyInstances = new HashMap<>();
    private final HashMap<String, SurveyDefinition> surveyDefinitions = new HashMap<>();

    /**
     * Not final because loadFromDisk replaces the whole map with the one loaded from the histogram
     * store.
     */
    private HashMap<String, Histogram>  surveyStates = new HashMap<>();
    private final SurveySettings surveySettings = SurveySettings.INSTANCE;
    private final PassiveSettings passiveSettings = PassiveSettings.INSTANCE;

    /**
     * Creates the manager on first use; the lock makes concurrent first calls share a single
     * instance.
     */
    public static SurveyManager getInstance() {
        synchronized (LOCK) {
            if (instance == null) {
                instance = new SurveyManager();
            }
            return instance;
        }
    }

    public interface SurveyListener {
        void onDefinitionStored(SurveyDefinition definition);
        void onInstanceCompleted(SurveyInstance instance);
        void onSurveysRefreshed();
    }

    /**
     * The copy-on-write list lets listeners be added or removed while another thread iterates over
     * it for notifications, without a ConcurrentModificationException.
     */
    private List<SurveyListener> listeners = new CopyOnWriteArrayList<>();

    private SurveyManager() {
    }

    /**
     * Resets settings to defaults and clears the memory maps and the stored definitions, instances
     * and histograms under the lock, then resets the DGP store outside it. Running this before a
     * new registration means nothing stored before that registration survives.
     */
    private void resetSurveyState() {
        synchronized (SurveyManager.LOCK) {
            surveySettings.resetToDefaults();
            surveyInstances.clear();
            surveyDefinitions.clear();
            surveyStates.clear();
            com.quavatix.usagemonitor.android.files.SurveyDefinitionStore.INSTANCE.deleteAllDefinitions();
            com.quavatix.usagemonitor.android.files.SurveyInstanceStore.INSTANCE.deleteAllInstances();
            com.quavatix.usagemonitor.android.files.SurveyHistogramStore.INSTANCE.deleteHistograms();
            RMLog.logV("SurveyManager.performSurveyRegistration - cleared out all old survey settings and instances");
        }
        dgpManager.getDgpStore().reset();
    }

    /**
     * Union of image ids over all definitions, taken under the lock. Duplicates across
     * definitions collapse to one entry.
     */
    private Set<String> getAllImageIds() {
        Set<String> result = new HashSet<>();
        synchronized (LOCK) {
            for (String key : surveyDefinitions.keySet()) {
                SurveyDefinition definition = surveyDefinitions.get(key);
                result.addAll(definition.getImageIds());
            }
        }
        return result;
    }

    /**
     * Called only from initialise and without the lock. Entries read from disk are added to the
     * definition and instance maps, keyed by definition id and instance id, while the histogram
     * states replace their map outright.
     */
    private void loadFromDisk() {
        List<SurveyDefinition> definitions = com.quavatix.usagemonitor.android.files.SurveyDefinitionStore.INSTANCE.loadDefinitions();
        for(SurveyDefinition definition : definitions) {
            RMLog.logV("Loaded survey definition from disk: " + definition.getId());
            surveyDefinitions.put(definition.getId(), definition);
        }

        List<SurveyInstance> surveyInstanceLoaded = com.quavatix.usagemonitor.android.files.SurveyInstanceStore.INSTANCE.loadInstances();
        for(SurveyInstance instance : surveyInstanceLoaded) {
            RMLog.logV("Loaded survey instance from disk: " + instance.getInstanceId());
            surveyInstances.put(instance.getInstanceId(), instance);
        }

        surveyStates = com.quavatix.usagemonitor.android.files.SurveyHistogramStore.INSTANCE.loadHistograms();
    }

    /**
     * Marks each instance of any type whose expiry date has passed; an instance without an expiry
     * date never expires. Expired instances stay in the map.
     */
    private void removeExpiredSurveys() {
        Calendar rightNow = Calendar.getInstance(Locale.US);
        List<SurveyDefinition.SurveyType> types = new ArrayList<>(Arrays.asList(SurveyDefinition.SurveyType.values()));
        List<SurveyInstance> expiredInstances = getExpiredInstances(types, rightNow);
        for(SurveyInstance instance : expiredInstances) {
            RMLog.logV("removeExpiredSurveys - expired survey " + instance.getTitle());
            instance.markExpired();
        }
    }

    /**
     * Sends the status broadcast only on the first network request of a sync; e.g. a sync that
     * downloads three definitions and two images broadcasts once here and once at the end of
     * syncWithServerInBackground.
     */
    private void markServerRequestActive() {
        if (!serverRequestActive) {
            serverRequestActive = true;
            BroadcastAcknowledger.INSTANCE.sendStatusBroadcast();
        }
    }

    /**
     * Runs on the sync thread, and the order of steps matters: a pending registration resets state
     * before anything else, registration happens when no client id is stored, then definitions are
     * fetched, then images, because the image ids come from the definitions. Each network step
     * runs only if no earlier step failed.
     */
    private void syncWithServerInBackground() {
        RMLog.logV("SurveyManager - syncWithServerInBackground");

        if (registrationPending) {
            resetSurveyState();
        }

        serverRequestActive = false;
        surveyDownloadFailed = false;
        // With surveys disabled no network call is made, but a pending registration still ends and
        // reports success.
        if (!passiveSettings.getBoolean("surveysEnabled")) {
            endRegistrationSequence(true);
        }
        else {
            String clientId = surveySettings.getString("surveyClientId");
            // An empty or missing client id sends a registration request first; when neither an
            // email address nor a provisioning code is set, the sync is marked failed before any
            // request is made.
            if (TextUtils.isEmpty(clientId)) {
                RegistrationRequest request  = buildRegistrationRequest();
                if (request == null) {
                    surveyDownloadFailed = true;
                }
                else {
                    performSurveyRegistration(request);
                }
                // Ends the registration sequence whether or not registration succeeded and passes
                // along the outcome; it only broadcasts when a registration was pending.
                endRegistrationSequence(!surveyDownloadFailed);
            }
            if (!surveyDownloadFailed) {
                checkForNewSurveyDefinitions();
            }
            if (!surveyDownloadFailed) {
                checkForMissingImages();
            }
        }
        RMLog.logV("SurveyManager - syncWithServerInBackground: mSurveyDownloadFailed = " + surveyDownloadFailed);
        // The final status broadcast is sent on every sync, even one that made no request.
        serverRequestActive = false;
        BroadcastAcknowledger.INSTANCE.sendStatusBroadcast();
    }

    public SurveyDefinition getDefinition(String definitionId) {
        synchronized (LOCK) {
            return surveyDefinitions.get(definitionId);
        }
    }

    /**
     * Practice instances are neither exported nor reported to listeners but are still removed.
     * Real instances are written as DGP files first, and listeners see them before removal.
     */
    public void completeSurveyInstance(SurveyInstance instance) {
        if (!instance.isPractice()) {
            generateDgpFile(instance);
            for (SurveyListener listener : listeners) {
                listener.onInstanceCompleted(instance);
            }
        }
        removeSurveyInstance(instance);
    }

    /**
     * Stored data is loaded before the sync so the sync's file and image checks run against it.
     * The observers are registered before syncing, so a registration-key change during the first
     * sync can flag a retry.
     */
    public void initialise() {
        RMLog.logV("SurveyManager initialise");

        loadFromDisk();
        passiveSettings.addObserver(this);
        surveySettings.addObserver(this);
        syncWithServer();
        SurveyScheduler.setDailyAlarm();
        com.quavatix.usagemonitor.android.touchpoints.TouchpointsAlarmManager.scheduleAlarms();
    }

    /**
     * True when any non-practice instance exists, whatever its type.
     */
    public boolean hasPendingSurvey() {
        List<SurveyDefinition.SurveyType> types = new ArrayList<>(Arrays.asList(SurveyDefinition.SurveyType.values()));
        return hasActiveInstance(types);
    }

    /**
     * The sync thread reads this flag, resets state, and clears the flag when registration ends.
     */
    public void beginRegistration() {
        registrationPending = true;
        syncWithServer();
    }

    /**
     * Overdue instances are expired before listeners are told, so listeners see the updated
     * states. Each listener call is made while holding LOCK, so a listener can call the manager's
     * locking methods on the same thread (Java monitors are reentrant), but other threads block
     * meanwhile.
     */
    public void refreshSurveys() {
        removeExpiredSurveys();
        for (SurveyListener listener : this.listeners) {
            synchronized(LOCK) {
                listener.onSurveysRefreshed();
            }
        }
    }

    /**
     * Does nothing until passive settings report the device as registered. If a sync is already
     * running, only a retry is flagged; otherwise a new named thread runs the sync and, when it
     * finishes, starts one more if a retry was flagged in the meantime.
     */
    public void syncWithServer() {
        synchronized (LOCK) {
            if (PassiveSettings.INSTANCE.isRegistered()) {
                if (syncInProgress) {
                    RMLog.logV("SurveyManager - syncWithServer busy, will retry...");
                    syncRetryPending = true;
                }
                else {
                    RMLog.logV("SurveyManager - syncWithServer started...");
                    syncRetryPending = false;
                    syncInProgress = true;

                    new Thread(new Runnable(){
                        @Override
                        public void run() {
                            try {
                                syncWithServerInBackground();
                            } catch (RuntimeException e) {
                                RMLog.logE("SurveyManager - syncWithServerInBackground exception " + e);
                            }
                            synchronized (LOCK) {
                                syncInProgress = false;
                                if (syncRetryPending) {
                                    // This call runs under the LOCK already held; it clears
                                    // syncRetryPending and starts a fresh thread, so the current
                                    // thread ends right after.
                                    syncWithServer();
                                }
                            }
                        }
                    }, "SurveyManager sync").start();
                }
            }
        }
    }

    public void uninitialise() {
        RMLog.logV("SurveyManager uninitialise");
        passiveSettings.removeObserver(this);
        surveySettings.removeObserver(this);
    }

    public void removeListener(SurveyListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onKeysChanged(Set<String> keys) {
        RMLog.logV("SurveyManager onPassiveSettingsModified");

        // Only changes to the email address, provisioning id or surveys-enabled flag trigger a
        // sync; other passive setting changes are ignored here.
        if (BaseSettings.Companion.containsAny(registrationSettingKeys, keys)) {
            syncWithServer();
        }
    }

    public void addListener(SurveyListener listener) {
        listeners.add(listener);
    }

    /**
     * Practice instances never count as active.
     */
    public boolean hasActiveInstance(final List<SurveyDefinition.SurveyType> types) {
        synchronized (LOCK) {
            for (final SurveyInstance instance : surveyInstances.values()) {
                if (types.contains(instance.getSurveyType()) && !instance.isPractice()) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onSettingsChanged(Set<String> changedKeys) {
        RMLog.logV("SurveyManager onSurveySettingsModified");
        // Alarms are rescheduled on any survey settings change, while a sync starts only once
        // however many "survey." keys changed.
        com.quavatix.usagemonitor.android.touchpoints.TouchpointsAlarmManager.scheduleAlarms();
        for (String key : changedKeys) {
            if (key.startsWith("survey.")) {
                syncWithServer();
                break;
            }
        }
    }

    /**
     * For each enabled "survey.<id>" key without a stored definition, downloads that definition.
     */
    private void checkForNewSurveyDefinitions() {
        for (String key : surveySettings.getKeySet()) {
            if (key.startsWith("survey.")) {
                if (surveySettings.getBoolean(key)) {
                    String uniqueId = key.substring(7);
                    // The definition is stored under this id, and kept in memory under its own.
                    if (!com.quavatix.usagemonitor.android.files.SurveyDefinitionStore.INSTANCE.fileExists(com.quavatix.usagemonitor.android.files.InternalFileStore.SURVEY_DEFINITION_STORE_DIRECTORY, uniqueId)) {
                        RMLog.logV("SurveyManager.checkForNewSurveyDefinitions - downloading definition " + uniqueId);
                        downloadSurveyDefinition(uniqueId);
                    }
                    else {
                        RMLog.logV("SurveyManager.checkForNewSurveyDefinitions - already have definition " + uniqueId);
                    }
                }
            }
            // Checked after every key, including non-survey keys, so a pending registration stops
            // the loop after the first key.
            if (registrationPending) {
                break;
            }
        }
    }

    public boolean hasActiveOfType(SurveyDefinition.SurveyType type) {
        return hasActiveInstance(toSingletonList(type));
    }

    /**
     * Returns a new list, ordered oldest-created first, that excludes practice instances.
     */
    public List<SurveyInstance> getActiveInstances(List<SurveyDefinition.SurveyType> types) {
        synchronized (LOCK) {
            List<SurveyInstance> result = new ArrayList<>(surveyInstances.size());
            for (SurveyInstance instance : surveyInstances.values()) {
                if (types.contains(instance.getSurveyType()) && !instance.isPractice()) {
                    result.add(instance);
                }
            }
            Collections.sort(result, new InstanceTimeComparator());
            return result;
        }
    }

    /**
     * Unlike the active queries, this includes practice instances. The test is strictly "after",
     * so an instance whose expiry equals now is not yet expired.
     */
    List<SurveyInstance> getExpiredInstances(List<SurveyDefinition.SurveyType> types, Calendar now) {
        List<SurveyInstance> result = new ArrayList<>();
        synchronized (LOCK) {
            for (SurveyInstance instance : surveyInstances.values()) {
                if (types.contains(instance.getSurveyType())) {
                    Calendar expiryDate = instance.getExpiryDate();
                    if ((expiryDate != null) && (now.after(expiryDate))) {
                        result.add(instance);
                    }
                }
            }
        }
        return result;
    }

    /**
     * The DGP file name is created first and also passed into the instance's JSON, so the exported
     * record and its stored file share that id. A JSON failure is logged and no file is written,
     * and the caller still removes the instance.
     */
    private void generateDgpFile(SurveyInstance instance) {
        try {
            String id = com.quavatix.usagemonitor.android.dgp.FileStorage.INSTANCE.createFileName();
            JSONObject json = instance.toJson(true, id);
            dgpManager.getDgpStore().store(new com.quavatix.usagemonitor.android.dgp.DgpFileBuilder(json.toString()).build(), id);
        } catch (JSONException e) {
            RMLog.logE("SurveyManager generateDgpFile exception" + e.getMessage());
        }
    }

    private List<SurveyDefinition.SurveyType> toSingletonList(SurveyDefinition.SurveyType type) {
        return new ArrayList<>(Arrays.asList(type));
    }

    /**
     * Iterates a set taken under the lock, so definitions stored during the loop are not checked
     * until the next sync. Missing images are fetched one at a time, and a failed download only
     * flags the sync while the loop continues.
     */
    private void checkForMissingImages() {
        for (String imageId : getAllImageIds()) {
            if (!com.quavatix.usagemonitor.android.files.SurveyImageStore.INSTANCE.imageExists(imageId)) {
                downloadSurveyImage(imageId);
            }
            if (registrationPending) {
                break;
            }
        }
    }

    /**
     * Practice instances are never saved to disk, so only real ones are deleted from the instance
     * store.
     */
    public void removeSurveyInstance(SurveyInstance instance) {
        synchronized (LOCK) {
            surveyInstances.remove(instance.getInstanceId());
            if (!instance.isPractice()) {
                com.quavatix.usagemonitor.android.files.SurveyInstanceStore.INSTANCE.deleteInstance(instance);
            }
        }
    }

    /**
     * Returns null for an empty id or an unknown definition. The new instance is not added to the
     * manager, so the caller must pass it to addSurveyInstance for it to be tracked and saved.
     */
    public SurveyInstance createSurveyInstance(String requestId, String surveyDefId, Calendar receivedTime, boolean isPractice) {
        synchronized (LOCK) {
            if (TextUtils.isEmpty(surveyDefId)) {
                RMLog.logE("SurveyManager.makeSurveyInstance invalid surveyDefinitionId (null or empty)");
            }
            else {
                // getDefinition takes LOCK again; Java monitors are reentrant, so this nested lock
                // does not block.
                SurveyDefinition definition = getDefinition(surveyDefId);
                if (definition != null) {
                    return SurveyInstance.create(requestId, definition, receivedTime, isPractice);
                }
                RMLog.logE("SurveyManager.makeSurveyInstance failed to find surveyDefinitionId " + surveyDefId);
            }
            return null;
        }
    }

    /**
     * An email address takes priority over a provisioning code. Returns null when both are empty,
     * which the sync treats as a failed registration.
     */
    private RegistrationRequest buildRegistrationRequest() {
        RegistrationRequest result = null;
        String registrationUrl = passiveSettings.getString("urlRegistration");
        String email = passiveSettings.getString("userEmailAddress");
        String provCode = passiveSettings.getString("provId");
        if (!(TextUtils.isEmpty(email))) {
            result = new RegistrationRequest(registrationUrl, email, "", null, RegistrationRequest.ClientType.SURVEY);
        }
        else if (!(TextUtils.isEmpty(provCode))) {
            result = new RegistrationRequest(registrationUrl, provCode, null, RegistrationRequest.ClientType.SURVEY);
        }
        return result;
    }

    /**
     * Adding an id that is already present replaces the earlier instance; practice instances are
     * kept in memory only.
     */
    public void addSurveyInstance(SurveyInstance instance) {
        synchronized (LOCK) {
            surveyInstances.put(instance.getInstanceId(), instance);
            RMLog.logV("SurveyManager.addSurveyInstance instanceId : " + instance.getInstanceId());
            if (!instance.isPractice()) {
                com.quavatix.usagemonitor.android.files.SurveyInstanceStore.INSTANCE.saveInstance(instance);
            }
        }
    }

    public int countActiveOfType(SurveyDefinition.SurveyType type) {
        return countActiveInstances(toSingletonList(type));
    }

    private void downloadSurveyImage(String imageId) {
        markServerRequestActive();

        String urlSurveyImage = surveySettings.getString("urlGetSurveyImage");
        // The image URL is the configured base followed directly by the id and ".png"; e.g. base
        // "img/" and id "a1" give "img/a1.png", so the base must carry its own trailing separator.
        String imageUrl = urlSurveyImage + imageId + ".png";
        SimpleGetRequest request = new SimpleGetRequest(imageUrl, null);
        GenericNetworkResponse response = request.run();

        // A failed download flags the sync without throwing; the image is saved only on success.
        if (response.getSuccessful()) {
            byte[] image = response.getRawResponse();
            RMLog.logV("SurveyManager.downloadSurveyImage - got valid response for image " + imageId);
            com.quavatix.usagemonitor.android.files.SurveyImageStore.INSTANCE.saveImage(imageId, image);
        }
        else {
            RMLog.logW("SurveyManager.downloadSurveyImage - unsuccessful response for image " + imageId);
            surveyDownloadFailed = true;
        }
    }

    public int countActiveInstances(List<SurveyDefinition.SurveyType> types) {
        synchronized (LOCK) {
            int result = 0;
            for (SurveyInstance instance : surveyInstances.values()) {
                if (types.contains(instance.getSurveyType()) && !instance.isPractice()) {
                    result++;
                }
            }
            return result;
        }
    }

    /**
     * Broadcasts completion only when a registration was pending; the success value is only
     * logged.
     */
    private void endRegistrationSequence(boolean success) {
        if (registrationPending) {
            RMLog.logV("SurveyManager - endRegistrationSequence, result = " + success);
            registrationPending = false;
            BroadcastAcknowledger.INSTANCE.sendRegistrationCompleteBroadcast();
        }
    }

    /**
     * A failed registration skips the settings update. On success, the client key from the server
     * is used to fetch survey settings, blocking this thread. The key is stored as surveyClientId
     * only when that fetch succeeds and the key is non-null, and a stored key makes later syncs
     * skip registration.
     */
    private void performSurveyRegistration(RegistrationRequest request) {
        markServerRequestActive();

        RegistrationResponse response = request.run();
        if (response.getResult() != RegistrationResponse.RegistrationResult.SUCCESSFUL) {
            RMLog.logW("SurveyManager.performSurveyRegistration - survey registration failed: " + response.getResult());
            surveyDownloadFailed = true;
        }
        if (!surveyDownloadFailed) {
            RMLog.logV("SurveyManager.performSurveyRegistration - survey registration successful");
            String surveyId = response.getClientKey();
            if (surveySettings.updateBlocking(surveyId)) {
                RMLog.logV("SurveyManager.performSurveyRegistration - downloaded new survey settings");
                if (surveyId != null) {
                 	UMSettingsEditor editor = surveySettings.getEditor();
                 	editor.set("surveyClientId", surveyId);
                 	editor.commit();
                }
            }
            else {
                RMLog.logW("SurveyManager - failed to download survey settings");
                surveyDownloadFailed = true;
            }
        }
    }

    private void downloadSurveyDefinition(String definitionId) {
        markServerRequestActive();

        String url = surveySettings.getString("urlGetSurveyDefinition");
        DefinitionRequest request = new DefinitionRequest(url, definitionId);
        GenericNetworkResponse response = request.run();

        // A successful response is parsed and stored; a failure flags the sync, and the caller's
        // loop moves on to the next key.
        if (response.getSuccessful()) {
            String json = response.getResponseAsString();
            RMLog.logV("SurveyManager.downloadSurveyDefinition - got valid response for definition " + definitionId);
            storeSurveyDefinition(definitionId, json);
        }
        else {
            RMLog.logW("SurveyManager.downloadSurveyDefinition - unsuccessful response for definition " + definitionId);
            surveyDownloadFailed = true;
        }
    }

    /**
     * Invalid JSON is logged and nothing is stored, and the sync is not flagged as failed.
     * Otherwise the raw JSON is saved under the settings id, and the parsed definition is kept in
     * memory under its own id. Registration and one-time definitions get a non-practice instance
     * at once, with the settings id as its request id.
     */
    private void storeSurveyDefinition(String definitionId, String definitionJson) {
        SurveyDefinition definition = SurveyDefinition.createFromJson(definitionJson);
        if (definition == null) {
            RMLog.logE("Invalid JSON for survey : " + definitionId);
        } else {
            com.quavatix.usagemonitor.android.files.SurveyDefinitionStore.INSTANCE.saveDefinition(definitionId, definitionJson);
            synchronized(LOCK) {
                surveyDefinitions.put(definition.getId(), definition);
            }
            if (definition.getType() == SurveyDefinition.SurveyType.REGISTRATION || definition.getType() == SurveyDefinition.SurveyType.ONE_TIME_SURVEY) {
                addSurveyInstance(SurveyInstance.create(definitionId, definition, Calendar.getInstance(Locale.US), false));
            }
            for(SurveyListener listener : listeners) {
                listener.onDefinitionStored(definition);
            }
        }
    }

    private static class InstanceTimeComparator implements Comparator<SurveyInstance> {
        @Override
        public int compare(SurveyInstance a, SurveyInstance b) {
            // Orders by creation time in milliseconds, earliest first.
            return Long.valueOf(a.getCreatedDate().getTimeInMillis()).compareTo(b.getCreatedDate().getTimeInMillis());
        }
    }
}

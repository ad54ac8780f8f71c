/*
 * Keeps the device-locale strings and an over-the-air override set in memory, each as a map from
 * section key to AppStringEntries. On first access it loads the locale file, falling back to the
 * language-only file, then loads the OTA file. downloadStrings fetches locale files and reloads
 * them; checkForUpdatesBlocking compares the configured OTA URL with the last one loaded, then
 * downloads, clears or skips. Maps are swapped under this object's lock, and the download paths
 * block, so they belong on background threads.
 */
package com.quavatix.usagemonitor.android.appstrings

import android.text.TextUtils
import com.quavatix.usagemonitor.android.files.AppStringFiles
import com.quavatix.usagemonitor.android.network.SimpleGetRequest
import com.quavatix.usagemonitor.android.settings.InternalSettings
import com.quavatix.usagemonitor.android.settings.PassiveSettings
import com.quavatix.usagemonitor.android.utils.RMLog
import org.json.JSONException
import java.util.Locale

object AppStringsManager {
  /**
   * Replaced as a whole after each successful locale download, never edited in place.
   */
  private var strings = HashMap<String, AppStringEntries>()
  /**
   * Emptied, and its file deleted, when the configured OTA URL is blank.
   */
  private var otaStrings = HashMap<String, AppStringEntries>()
  /**
   * Set after the first successful locale download; refreshStrings then stops fetching locale
   * files.
   */
  private var remoteLoaded = false

  init {
    strings = loadStrings(AppStringFiles.getLocaleStringsPath(getLocaleTag()))

    // when nothing was loaded for the country-specific locale,
    // fall back to the plain language
    if (strings.isEmpty()) {
      // loadStrings returns an empty map for a missing or invalid file, which is what triggers
      // this fallback.
      strings = loadStrings(AppStringFiles.getLocaleStringsPath(getLanguageCode()))
    }

    // load the OTA strings file

    val overrideStrings = AppStringFiles.getOtaStringsPath()
    otaStrings = loadStrings(overrideStrings)
  }

  private fun getLocaleTag(): String {
    val country = Locale.getDefault().country
    val lang = Locale.getDefault().language ?: ""
    // For language "en" and country "US" this gives "en-US"; with no country it gives "en".
    return (if (country != null && country.isNotEmpty()) "$lang-$country" else lang)
  }

  private fun getLanguageCode(): String {
    return Locale.getDefault().language ?: ""
  }

  private fun checkForUpdatesBlocking(): Boolean {
    val urlStr = PassiveSettings.getString("appStringsUrl")
    val lastLoadedUrlStr = InternalSettings.getString("lastAppStringsUrlLoaded")
    // TextUtils.equals treats two nulls as equal, so an unset URL that was never loaded also
    // returns early.
    if (TextUtils.equals(urlStr, lastLoadedUrlStr)) {
      RMLog.logV("AppStringsManager.checkForUpdatesBlocking: no OTA settings to download")
      return true
    }

    // OTA strings file; removed when the URL is blank
    val overrideStrings = AppStringFiles.getOtaStringsPath()
    if (urlStr.isNullOrEmpty()) {
      RMLog.logV("AppStringsManager.checkForUpdatesBlocking: blank URL; removing old OTA strings file")
      AppStringFiles.deleteFile(overrideStrings)
      synchronized(this) { otaStrings = HashMap<String, AppStringEntries>() }
      val edit = InternalSettings.editor
      // Clearing the record makes a later URL download again, even one that was loaded before.
      edit.set("lastAppStringsUrlLoaded", "")
      edit.commit()
      return true
    }

    // download file from settings URL
    return if (downloadFile(urlStr, overrideStrings)) {
      val edit = InternalSettings.editor
      edit.set("lastAppStringsUrlLoaded", urlStr)
      // The URL is recorded only after a successful download, so a failed one is retried on the
      // next call.
      edit.commit()
      // load the new strings file under lock
      synchronized(this) { otaStrings = loadStrings(overrideStrings) }
      true
    } else {
      false
    }
  }

  fun refreshStrings(): Boolean {
    // The locale fetch is repeated only until one succeeds; the OTA check runs on every call.
    if (!remoteLoaded) downloadStrings()
    return checkForUpdatesBlocking()
  }

  fun downloadStrings(): Boolean {
    // Tries the country-specific tag, such as "en-US", and only on failure the plain language,
    // such as "en".
    return if (downloadForLocale(getLocaleTag())) true else downloadForLocale(getLanguageCode())
  }

  private object AppStringsUpdater : Runnable {
    override fun run() {
      downloadStrings()
    }
  }

  fun startBackgroundUpdate() {
    // Each call starts a new thread, and the Boolean result of downloadStrings is discarded.
    Thread(AppStringsUpdater).start()
  }

  // This method must be called on a background thread
  private fun downloadForLocale(locale: String): Boolean {
    val destinationPath = AppStringFiles.getLocaleStringsPath(locale)
    // The host comes from the "umsdk.host" system property when set; the locale tag is the last
    // path segment.
    val url = "https://${System.getProperty("umsdk.host") ?: "api.service.example"}/v1/translation-manager/os/1/translations/$locale/"
    val downloadSuccessful = downloadFile(url, destinationPath)
    if (downloadSuccessful) {
      // load new strings into map synchronously
      synchronized(this) { strings = loadStrings(destinationPath) }
      remoteLoaded = true
    }
    return downloadSuccessful
  }

  private fun downloadFile(url: String, destinationPath: String): Boolean {
    RMLog.logV("AppStringsManager: downloading from $url")
    val get = SimpleGetRequest(url)
    val response = get.run()
    if (response.successful) {
      RMLog.logV("AppStringsManager: download from $url succeeded")
      val rawResponse = response.rawResponse
      // The result is true whenever the request succeeded, whether or not a body was written to
      // the path.
      if (rawResponse != null) AppStringFiles.writeFile(destinationPath, rawResponse)
      return true
    } else {
      RMLog.logE("AppStringsManager: download from $url failed")
      return false
    }
  }

  private fun loadStrings(path: String): HashMap<String, AppStringEntries> {
    var results = HashMap<String, AppStringEntries>()
    // A missing file, a bad header or a parse error all give an empty map rather than an
    // exception.
    if (AppStringFiles.fileExists(path)) {
      try {
        RMLog.logV("AppStringsManager: loading JSON file $path")
        val json = AppStringFiles.readJsonObject(path)
        if (AppStringJsonParser.validateJsonHeader(json)) {
          results = AppStringJsonParser.parseJson(json)
        } else {
          RMLog.logE("AppStringsManage: invalid JSON header")
        }
      } catch (ex: JSONException) {
        RMLog.logE("AppStringsManager: exception loading JSON: " + ex.message)
      } catch (ex: ClassCastException) {
        RMLog.logE("AppStringsManager: exception loading JSON: " + ex.message)
      }
    }
    return results
  }
}

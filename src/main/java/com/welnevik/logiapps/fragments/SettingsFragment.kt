/*
 * Builds the settings screen from one of two preference resources, chosen by whether notifications
 * follow system settings. On creation it binds four keyed preferences, so onPreferenceChange runs
 * once with each stored string value and again on every change, rewriting their summaries. The
 * tracking entry's summary follows the observed tracking mode for the fragment's life. The
 * navigation entry's summary is refreshed from the default navigator on every resume.
 */
package com.welnevik.logiapps.fragments

import android.os.Bundle
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceManager
import com.welnevik.logiapps.R
import com.welnevik.logiapps.logger.TrackingService
import com.welnevik.logiapps.notification.LogiAppsNotification
import com.welnevik.logiapps.utilities.Navigator
import com.welnevik.logiapps.utilities.Util

class SettingsFragment : PreferenceFragmentCompat(), Preference.OnPreferenceChangeListener {
    override fun onCreatePreferences(bundle: Bundle?, s: String?) {

        // When useSystemSettings is true, R.xml.preferences is loaded; otherwise
        // R.xml.preferences_notifications is loaded.
        if (LogiAppsNotification.getInstance(context).useSystemSettings()) {
            setPreferencesFromResource(R.xml.preferences, s)
        } else {
            setPreferencesFromResource(R.xml.preferences_notifications, s)
        }

        // Link preferences to the summary
        bindPreferenceSummaryToValue(findPreference("preference_key_application_version"))
        bindPreferenceSummaryToValue(findPreference("preference_key_application_id"))
        bindPreferenceSummaryToValue(findPreference("preference_key_work_hour_tolerance"))
        bindPreferenceSummaryToValue(findPreference("preference_key_cache_mb"))

        // Update tracking summary (observe state), once for the fragment's life
        TrackingService.getTrackingMode(requireContext()).observe(this) { mode ->
            findPreference<Preference?>("tracking")?.summary = mode.getDescription(requireContext())
        }
    }

    override fun onResume() {
        super.onResume()
        // Returns early if the fragment has no context, so no summary is touched.
        val context = context ?: return

        // Update navigation summary
        val defaultNavigator = Navigator.getDefaultNavigator(context)
        // A null default navigator sets the summary to null.
        findPreference<Preference?>("navigation")?.summary = defaultNavigator?.name

    }

    override fun onPreferenceChange(preference: Preference, newValue: Any): Boolean {
        val stringValue: String?
        if (preference is ListPreference) {
            // For list preferences, look up the correct display value in the preference's 'entries' list.
            val index = preference.findIndexOfValue(newValue.toString())
            // findIndexOfValue gives -1 for a value not in the list; then the list's current entry
            // is shown instead.
            stringValue = if (index >= 0) "${preference.entries[index]}" else "${preference.entry}"
        } else {
            // For all other preferences, set the summary to the value's simple string representation.
            stringValue = newValue.toString()
        }

        if (preference.key == "preference_key_application_version") {
            // The version summary is this fixed literal, whatever value is passed in.
            preference.summary = "1.213 (462)"
        } else if (preference.key == "preference_key_application_id") {
            val context = requireContext()
            preference.summary = Util.getDeviceId(context)
        } else if (preference.key == "preference_key_work_hour_tolerance") {
            // With a stored value of "15", the summary becomes the explanatory string followed by
            // " 15".
            preference.summary = getString(R.string.preference_work_hour_tolerance_explained) + " " + stringValue
        } else if (preference.key == "preference_key_cache_mb") {
            preference.summary = stringValue
        }

        // Returning true lets the preference take the new value.
        return true
    }

    fun bindPreferenceSummaryToValue(preference: Preference?) {
        // findPreference gives null for a key that is not in the loaded resource, and then nothing
        // is bound.
        if (preference == null) {
            return
        }

        preference.onPreferenceChangeListener = this

        // Trigger the listener immediately with the preference's current value.
        onPreferenceChange(preference, PreferenceManager.getDefaultSharedPreferences(requireContext())?.getString(preference.key, "") ?: "")
    }
}

/*
 * Stores a double under the given key in the plugin's preferences DataStore through a suspending
 * edit, replacing any earlier value.
 */
package io.flutter.plugins.sharedpreferences

import androidx.datastore.preferences.core.PreferencesKeys
import androidx.datastore.preferences.core.edit

internal suspend fun SharedPreferencesPlugin.setDoubleInStore(key: String, value: Double) {
  val preferenceKey = PreferencesKeys.doubleKey(key)
  context.getSharedPreferencesDataStore().edit { prefs -> prefs[preferenceKey] = value }
}

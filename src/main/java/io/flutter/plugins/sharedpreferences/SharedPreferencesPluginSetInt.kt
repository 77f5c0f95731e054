/*
 * Stores an integer as a 64-bit Long preferences key in the DataStore through a suspending edit,
 * replacing any earlier value.
 */
package io.flutter.plugins.sharedpreferences

import androidx.datastore.preferences.core.PreferencesKeys
import androidx.datastore.preferences.core.edit

internal suspend fun SharedPreferencesPlugin.setIntInStore(key: String, value: Long) {
  val preferenceKey = PreferencesKeys.longKey(key)
  context.getSharedPreferencesDataStore().edit { prefs -> prefs[preferenceKey] = value }
}

// Stand-in for the Kuikly Android render SDK (com.tencent.kuikly.core.render.android), which no
// registry serves: events between native code and Kuikly pages, carried as broadcasts inside this app
// (an event name and its JSON data). Both the extension form and the plain form taking the receiver
// first are given, as callers use both.
@file:JvmName("KRNotifyModuleKt")

package com.tencent.kuikly.core.render.android.expand.module

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import org.json.JSONObject

private const val ACTION_KUIKLY_EVENT = "com.tencent.kuikly.action.NOTIFY_EVENT"
private const val EXTRA_EVENT_NAME = "kuikly_event_name"
private const val EXTRA_EVENT_DATA = "kuikly_event_data"

/** Sends event eventName with data to the receivers registered in this app. */
fun Context.sendKuiklyEvent(eventName: String, data: JSONObject) {
    val intent = Intent(ACTION_KUIKLY_EVENT)
        .setPackage(applicationContext.packageName)
        .putExtra(EXTRA_EVENT_NAME, eventName)
        .putExtra(EXTRA_EVENT_DATA, data.toString())
    sendBroadcast(intent)
}

@JvmName("sendKuiklyEventTo")
fun sendKuiklyEvent(context: Context, eventName: String, data: JSONObject) = context.sendKuiklyEvent(eventName, data)

/** Registers receiver for the events sent by sendKuiklyEvent. */
fun registerKuiklyBroadcastReceiver(context: Context, receiver: BroadcastReceiver) {
    val filter = IntentFilter(ACTION_KUIKLY_EVENT)
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED)
    } else {
        context.registerReceiver(receiver, filter)
    }
}

fun unregisterKuiklyBroadcastReceiver(context: Context, receiver: BroadcastReceiver) {
    context.unregisterReceiver(receiver)
}

/** The name of the event an intent carries; empty when it carries none. */
fun getKuiklyEventName(intent: Intent): String = intent.getStringExtra(EXTRA_EVENT_NAME) ?: ""

/** The data of the event an intent carries; empty when it carries none. */
fun getKuiklyEventParams(intent: Intent): JSONObject = JSONObject(intent.getStringExtra(EXTRA_EVENT_DATA) ?: "{}")

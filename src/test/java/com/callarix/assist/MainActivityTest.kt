/*
 * Plays Dart against MainActivity under Robolectric: dart fetches the handlers the activity stored
 * in the stub messenger by channel name, listens, calls one method and cancels any activity
 * started for a result. Events, method results and the started intent's action and request code
 * collect in one list in arrival order, which the tests compare whole.
 */
package com.callarix.assist

import android.app.Activity
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric.setupActivity
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

// Plays the Dart side: listens, calls the method, closes the dialog that it asked for.
fun dart(method: String, cancel: Boolean = false): List<Any?> {
    val activity = setupActivity(MainActivity::class.java)
    val messenger = activity.flutterEngine.getDartExecutor().getBinaryMessenger()
    val events = messenger["com.ttlock.roommaster.channel.event"] as EventChannel.StreamHandler
    val got = ArrayList<Any?>()
    // The prefix tells events apart from method results in the same list.
    events.onListen(null) { got += "event $it" }
    if (cancel) events.onCancel(null)
    (messenger["com.ttlock.roommaster.channel.method"] as MethodChannel.MethodCallHandler)
        .onMethodCall(MethodCall(method)) { got += it }
    val request = shadowOf(activity).nextStartedActivityForResult ?: return got
    got += "${request.intent.action} ${request.requestCode}"
    // openBuleTooth expects its event after this cancelled result.
    shadowOf(activity).receiveResult(request.intent, Activity.RESULT_CANCELED, null)
    return got
}

@RunWith(RobolectricTestRunner::class)
class Example {
    @Test fun run() = listOf("openBuleTooth", "getProxy").forEach { println("$it: ${dart(it)}") }
}

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @Test fun openBuleTooth() {
        val asked = listOf("bluetoothenable", "android.bluetooth.adapter.action.REQUEST_ENABLE 1000")
        assertEquals(asked + "event bluetoothenable", dart("openBuleTooth"))
        // After onCancel the event is no longer expected.
        assertEquals(asked, dart("openBuleTooth", cancel = true))
    }

    @Test fun getProxy() {
        // Null with no proxy set, then host:port taken from the system properties.
        assertEquals(listOf(null), dart("getProxy"))
        System.setProperty("http.proxyHost", "proxy.lan")
        System.setProperty("http.proxyPort", "3128")
        assertEquals(listOf("proxy.lan:3128"), dart("getProxy"))
    }
}

/*
 * Connects the Flutter Dart side to Android through two channels registered in
 * configureFlutterEngine: a method channel that answers two calls, and an event channel that
 * reports when the Bluetooth enable dialog closes. "openBuleTooth" starts the system request under
 * the code BLUETOOTH_ENABLE, and onActivityResult matches that code to push an event. The event
 * goes through the sink that onListen stores and onCancel clears.
 */
package com.callarix.assist

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.Intent
import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

class MainActivity: FlutterActivity(), EventChannel.StreamHandler {
    private val CHANNEL = "com.ttlock.roommaster.channel.method"
    private val EVENT_CHANNEL = "com.ttlock.roommaster.channel.event"
    private val BLUETOOTH_ENABLE = 1000;
    /**
     * Shared between the stream handler callbacks and onActivityResult; it holds the sink only
     * while Dart is listening.
     */
    private var mEventSink: EventChannel.EventSink? = null


    override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
        super.configureFlutterEngine(flutterEngine)
        EventChannel(flutterEngine.getDartExecutor().getBinaryMessenger(), EVENT_CHANNEL)
            .setStreamHandler(this)
        MethodChannel(flutterEngine.getDartExecutor().getBinaryMessenger(), CHANNEL)
            .setMethodCallHandler(
                MethodChannel.MethodCallHandler() { call: MethodCall, result: MethodChannel.Result ->


                    if(call.method.contentEquals("openBuleTooth")){
                        val bluetoothManager: BluetoothManager? = getSystemService(BLUETOOTH_SERVICE) as BluetoothManager
                        val bluetoothAdapter: BluetoothAdapter? = bluetoothManager?.adapter
                        // The outcome is reported later through the event channel in onActivityResult
                        val intent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                        // onActivityResult recognises this request by the BLUETOOTH_ENABLE code.
                        startActivityForResult(intent, BLUETOOTH_ENABLE);

                        // Answered at once, before the user has responded to the dialog.
                        result.success("bluetoothenable")
                    }else if(call.method.contentEquals("getProxy")){
                        result.success(System.getProperty("http.proxyHost")?.plus(":" + System.getProperty("http.proxyPort")))
                    }


                })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results carrying any other request code get only the superclass handling.
        if(requestCode == BLUETOOTH_ENABLE ){

            // Sent whatever resultCode is, so Dart only learns that the dialog closed. Before
            // onListen or after onCancel the sink is null and no event is sent.
            mEventSink?.success("bluetoothenable")
        }
    }

    override fun onListen(arguments: Any?, eventSink: EventChannel.EventSink) {
        mEventSink = eventSink
    }

    override fun onCancel(arguments: Any?) {
        mEventSink = null
    }

}

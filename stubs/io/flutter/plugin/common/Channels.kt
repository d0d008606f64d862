// Stand-in for Flutter's channels: the messenger keeps each handler under its channel's name.
package io.flutter.plugin.common

class BinaryMessenger : HashMap<String, Any>()

class MethodCall(val method: String)

class MethodChannel(val messenger: BinaryMessenger, val name: String) {
    fun interface MethodCallHandler { fun onMethodCall(call: MethodCall, result: Result) }
    /**
     * Only success here; Flutter's Result also has error and notImplemented.
     */
    fun interface Result { fun success(result: Any?) }
    fun setMethodCallHandler(handler: MethodCallHandler) { messenger[name] = handler }
}

class EventChannel(val messenger: BinaryMessenger, val name: String) {
    interface StreamHandler { fun onListen(arguments: Any?, eventSink: EventSink); fun onCancel(arguments: Any?) }
    fun interface EventSink { fun success(event: Any?) }
    fun setStreamHandler(handler: StreamHandler) { messenger[name] = handler }
}

// Stand-in for Flutter's engine, its own Dart executor here: holds the messenger.
package io.flutter.embedding.engine

import io.flutter.plugin.common.BinaryMessenger

/**
 * Unlike Flutter's, needs no Context.
 */
class FlutterEngine { private val messenger = BinaryMessenger(); fun getDartExecutor() = this; fun getBinaryMessenger() = messenger }

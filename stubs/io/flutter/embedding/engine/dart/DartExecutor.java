// Stand-in for the Flutter engine's messenger, the Dart side's end of every channel: it hands a
// Dart call to the handler set on that channel, and keeps what Java sends to Dart for Dart to read.
package io.flutter.embedding.engine.dart;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel.MethodCallHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DartExecutor {
  /** One call that Java sent to Dart. */
  public record Sent(String channel, String method, Object arguments) {
  }

  private final Map<String, MethodCallHandler> handlers = new HashMap<>();
  public final List<Sent> sent = new ArrayList<>();

  /** Returns this executor's messenger, which is the executor itself. */
  public DartExecutor getBinaryMessenger() {
    return this;
  }

  public void setHandler(String channel, MethodCallHandler handler) {
    handlers.put(channel, handler);
  }

  public void send(String channel, String method, Object arguments) {
    sent.add(new Sent(channel, method, arguments));
  }

  /** Dart calls method on channel; returns the handler's reply, or null when none answers. */
  public Object invokeMethod(String channel, String method, Map<String, Object> arguments) {
    MethodCallHandler handler = handlers.get(channel);
    if (handler == null) {
      return null;
    }
    // Answers must come before onMethodCall returns; a later reply is lost here, unlike in
    // Flutter.
    Object[] reply = new Object[1];
    handler.onMethodCall(new MethodCall(method, arguments), value -> reply[0] = value);
    return reply[0];
  }
}

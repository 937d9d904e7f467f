// Stand-in for the Flutter embedding's method channel: a named channel over the engine's messenger.
package c.a.e.a;

import io.flutter.embedding.engine.dart.DartExecutor;

public class u {
  private final DartExecutor messenger;
  private final String name;

  public u(DartExecutor messenger, String name) {
    this.messenger = messenger;
    this.name = name;
  }

  /** Sets the handler that answers Dart's calls on this channel. */
  public void d(s handler) {
    messenger.setHandler(name, handler);
  }

  /** Sends a call to Dart on this channel. */
  public void c(String method, Object arguments, t result) {
    messenger.send(name, method, arguments);
  }
}

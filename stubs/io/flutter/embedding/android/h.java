// Stand-in for the Flutter embedding's activity, which MainActivity extends: it creates the engine
// in onCreate and hands it to the configure hook k(engine); f() returns the engine.
package io.flutter.embedding.android;

import android.app.Activity;
import android.os.Bundle;

import io.flutter.embedding.engine.FlutterEngine;

public class h extends Activity {
  private FlutterEngine engine;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    engine = new FlutterEngine();
    k(engine);
  }

  public void k(FlutterEngine flutterEngine) {
  }

  public FlutterEngine f() {
    return engine;
  }
}

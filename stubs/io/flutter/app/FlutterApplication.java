// Stand-in for the Flutter embedding's application class, which FApplication extends.
package io.flutter.app;

import android.app.Application;

/**
 * Unlike Flutter's class, this does no Flutter initialization on create.
 */
public class FlutterApplication extends Application {
}

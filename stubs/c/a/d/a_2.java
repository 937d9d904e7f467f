// Stand-in for the Flutter embedding's application class, which FApplication extends.
package c.a.d;

import android.app.Application;

public class a_2 extends Application {
}

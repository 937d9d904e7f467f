// Stand-in for the Flutter embedding's method call: field a is the method, a(key) a named argument.
package c.a.e.a;

import java.util.Map;

public class o {
  public final String a;
  private final Map<String, Object> b;

  public o(String method, Map<String, Object> arguments) {
    a = method;
    b = arguments;
  }

  public Object a(String key) {
    return b == null ? null : b.get(key);
  }
}

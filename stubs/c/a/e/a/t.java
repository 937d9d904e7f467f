// Stand-in for the Flutter embedding's method call result: b(value) sends the reply back to Dart.
package c.a.e.a;

public interface t {
  void b(Object value);
}

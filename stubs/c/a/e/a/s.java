// Stand-in for the Flutter embedding's method call handler: a(call, result) answers one call from Dart.
package c.a.e.a;

public interface s {
  void a(o call, t result);
}

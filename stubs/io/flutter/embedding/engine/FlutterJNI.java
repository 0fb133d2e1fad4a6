// Stand-in for the Flutter embedding's FlutterJNI (not on Maven Central): no native engine, no members.
package io.flutter.embedding.engine;

public class FlutterJNI {
    /** The factory of FlutterJNI instances (its obfuscated name in the app). */
    public static class U_2 {
    }
}

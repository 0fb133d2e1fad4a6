package loader;

import io.flutter.embedding.engine.FlutterJNI;

import java.util.concurrent.ExecutorService;

/** Loads the Flutter engine through flutterJNI, doing its slow work on executor. */
public final class EngineLoader {
    public final FlutterJNI flutterJNI;
    public final ExecutorService executor;

    public EngineLoader(FlutterJNI flutterJNI, ExecutorService executor) {
        this.flutterJNI = flutterJNI;
        this.executor = executor;
    }
}

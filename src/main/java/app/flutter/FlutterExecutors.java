/*
 * Lazily builds one shared bundle of an EngineLoader, a FlutterJNI.U_2 object and a cached thread
 * pool. The same pool is handed to the loader and also kept in the bundle.
 */
package app.flutter;

import loader.EngineLoader;

import io.flutter.embedding.engine.FlutterJNI;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class FlutterExecutors {

    public static FlutterExecutors instance = null;

    public static FlutterExecutors getInstance() {
        if (instance == null) {
            FlutterJNI.U_2 jniHelper = new FlutterJNI.U_2();
            // The cached pool creates threads on demand and reuses idle ones, and
            // WorkerThreadFactory names each new thread.
            ExecutorService executor = Executors.newCachedThreadPool(
                new WorkerThreadFactory()
            );
            EngineLoader loader = new EngineLoader(new FlutterJNI(), executor);
            instance = new FlutterExecutors(loader, jniHelper, executor);
        }
        return instance;
    }

    public final EngineLoader loader;
    public final FlutterJNI.U_2 jniHelper;
    public final ExecutorService executor;

    public FlutterExecutors(
        EngineLoader loader,
        FlutterJNI.U_2 jniHelper,
        ExecutorService executor) {
        super();
        this.loader = loader;
        this.jniHelper = jniHelper;
        this.executor = executor;
    }

}

/*
 * When run, hands a constant string to EngineRegistry.INSTANCE.deliverResult.
 */
package app.firetv.net;

public final class LogClearTask implements Runnable {
    @Override
    public final void run() {
        EngineRegistry.INSTANCE.deliverResult("");
    }
}

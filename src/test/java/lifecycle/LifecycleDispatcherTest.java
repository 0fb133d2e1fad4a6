/*
 * Checks that LifecycleDispatcher sends each observer its current state as soon as the observer is
 * added. After that, the observer gets each later change until it is removed. Recorder logs every
 * callback by name, so the order can be compared.
 */
package lifecycle;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class LifecycleDispatcherTest {
    static final class Recorder implements LifecycleObserver {
        final List<String> calls = new ArrayList<>();

        @Override public void onStart() { calls.add("start"); }
        @Override public void onStop() { calls.add("stop"); }
        @Override public void onDestroy() { calls.add("destroy"); }
    }

    @Test
    public void observersGetTheCurrentStateWhenAddedAndEachChangeAfter() {
        LifecycleDispatcher dispatcher = new LifecycleDispatcher();
        Recorder early = new Recorder();
        dispatcher.addObserver(early);
        dispatcher.start();
        Recorder started = new Recorder();
        dispatcher.addObserver(started);
        dispatcher.stop();
        dispatcher.destroy();
        Recorder late = new Recorder();
        dispatcher.addObserver(late);

        // Trace: a new dispatcher counts as stopped, so early hears stop when added, then start,
        // stop and destroy. started joins after start, and late joins only after destroy.
        assertEquals(List.of("stop", "start", "stop", "destroy"), early.calls);
        assertEquals(List.of("start", "stop", "destroy"), started.calls);
        assertEquals(List.of("destroy"), late.calls);
    }

    @Test
    public void aRemovedObserverHearsNoMore() {
        LifecycleDispatcher dispatcher = new LifecycleDispatcher();
        Recorder recorder = new Recorder();
        dispatcher.addObserver(recorder);
        // Removal comes after the stop sent on adding, so stop is recorded but the later start is
        // not.
        dispatcher.removeObserver(recorder);
        dispatcher.start();

        assertEquals(List.of("stop"), recorder.calls);
    }
}

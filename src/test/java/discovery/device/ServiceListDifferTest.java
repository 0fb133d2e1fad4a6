/*
 * Checks how ServiceListDiffer folds a fresh service list into its pending change record, and when
 * applyChanges reports a change.
 */
package discovery.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import discovery.rpc.ServiceDescriptor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import org.junit.Test;

public class ServiceListDifferTest {
    private static ServiceDescriptor service(String name) {
        ServiceDescriptor s = new ServiceDescriptor();
        s.name = name;
        return s;
    }

    @Test
    public void reportsAddedAndRemovedServices() {
        ServiceListDiffer differ = new ServiceListDiffer();
        // Trace: existing starts as {a, b}. b appears in the list and leaves existing, c is new
        // and goes to added, and a stays behind as the name not seen.
        differ.pending.existing.addAll(Arrays.asList("a", "b"));
        ServiceDescriptor c = service("c");

        // The return value is false even though the services changed; the change shows only in
        // pending.
        assertFalse(differ.applyChanges(new ArrayList<>(Arrays.asList(service("b"), c))));

        assertEquals(Collections.singleton("a"), differ.pending.existing);
        assertEquals(Collections.singleton(c), differ.pending.added);
    }

    @Test
    public void takePendingReportsChangeOnce() {
        ServiceListDiffer differ = new ServiceListDiffer();
        // Taking the pending record arms one report: the next applyChanges returns true even for
        // an empty list, and the one after returns false.
        differ.takePending();
        assertTrue(differ.applyChanges(new ArrayList<>()));
        assertFalse(differ.applyChanges(new ArrayList<>()));
    }
}

/*
 * Compares successive service lists against a pending ChangeSet under the instance lock: names
 * already in its existing set are removed from it, unseen descriptors go into its added set.
 * takePending hands out the accumulated set and installs a fresh one.
 */
package discovery.device;

import app.task2.ChangeSet;
import discovery.rpc.ServiceDescriptor;

import java.util.ArrayList;
import java.util.Set;

public final class ServiceListDiffer
{
    public ChangeSet pending;
    public boolean changed;
    
    public ServiceListDiffer() {
        this.reset();
    }
    
    public final synchronized ChangeSet takePending() {
        final ChangeSet pending = this.pending;
        this.pending = new ChangeSet(2);
        // Setting changed makes the next applyChanges return true once.
        this.changed = true;
        return pending;
    }
    
    public final synchronized void reset() {
        this.pending = new ChangeSet(2);
        this.changed = false;
    }
    
    /**
     * A descriptor whose name is in existing is consumed from it, otherwise the whole descriptor
     * is added; the return value reports only the changed flag, not whether this list altered
     * anything.
     */
    public final synchronized boolean applyChanges(final ArrayList<ServiceDescriptor> list) {
        for (final ServiceDescriptor info : list) {
            if (((Set) this.pending.existing).contains(info.name)) {
                ((Set) this.pending.existing).remove(info.name);
            }
            else {
                ((Set) this.pending.added).add(info);
            }
        }
        if (this.changed) {
            this.changed = false;
            return true;
        }
        return false;
    }
}

/*
 * Collects labels in two parallel lists: each addLabel call appends the class name to labels and a
 * method and line pair to pairs, so index i in both lists comes from the same call.
 */
package remote.control.tv.firetv.firestick.cast;

import java.util.ArrayList;

public final class LabelRegistry {
   public static final LabelRegistry INSTANCE = new LabelRegistry();
   public final ArrayList<String> labels = new ArrayList<>();
   public final ArrayList<Labels.LabelPair> pairs = new ArrayList<>();

   public final void addLabel(String className, String methodName, String lineNumber) {
      // Locking the shared instance keeps both appends of one call together, so the two lists stay
      // the same length and aligned.
      synchronized (INSTANCE) {
         this.labels.add(className);
         this.pairs.add(new Labels.LabelPair(methodName, lineNumber));
      }
   }
}

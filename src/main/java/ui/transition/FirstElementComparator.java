/*
 * Orders int arrays in ascending order of their first element, by plain subtraction.
 */
package ui.transition;

import java.util.Comparator;

public final class FirstElementComparator implements Comparator<int[]> {
   @Override
   public final int compare(int[] a, int[] b) {
      return a[0] - b[0];
   }
}

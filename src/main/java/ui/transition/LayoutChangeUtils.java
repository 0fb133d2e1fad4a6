/*
 * Holds one shared margin params object with all margins zero, and a check that walks a view tree
 * depth first. The check reports whether any ViewGroup in the tree has a layout transition that is
 * currently changing layout.
 */
package ui.transition;

import android.animation.LayoutTransition;
import android.view.View;
import android.view.ViewGroup;

public final class LayoutChangeUtils {
   /**
    * -1 is MATCH_PARENT for both width and height.
    */
   public static final ViewGroup.MarginLayoutParams ZERO_MARGINS = new ViewGroup.MarginLayoutParams(-1, -1);

   static {
      ZERO_MARGINS.setMargins(0, 0, 0, 0);
   }

   public static boolean isLayoutChanging(View view) {
      if (view instanceof ViewGroup) {
         ViewGroup group = (ViewGroup) view;
         LayoutTransition layoutTransition = group.getLayoutTransition();
         if (layoutTransition != null && layoutTransition.isChangingLayout()) {
            return true;
         }

         int childCount = group.getChildCount();

         // Returns on the first changing descendant; views that are not groups end the recursion
         // with false.
         for (int i = 0; i < childCount; ++i) {
            if (isLayoutChanging(group.getChildAt(i))) {
               return true;
            }
         }
      }

      return false;
   }
}

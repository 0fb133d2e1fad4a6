/*
 * Holds a view, a key and a callback. The first constructor keys on a fresh MutablePair, and
 * bindState writes both values into that pair and then returns the view.
 */
package ui.transition;

import dialog.ProgressDialogFragment;

import androidx.recyclerview.widget.RecyclerView;

import pair.MutablePair;

public final class TransitionHolder {
   public Object view;
   public final Object key;
   public Object callback;

   public TransitionHolder(ProgressDialogFragment view) {
      this.key = new MutablePair<>();
      this.view = null;
      this.view = view;
   }

   public TransitionHolder(Object key, androidx.viewpager2.widget.U_2 callback, RecyclerView recyclerView) {
      this.key = key;
      this.callback = callback;
      this.view = recyclerView;
   }

   public final Object bindState(Object first, Object second) {
      // Works only when the key is a MutablePair; the RecyclerView constructor accepts any key,
      // and any other type makes this cast throw ClassCastException.
      MutablePair pair = (MutablePair) this.key;
      pair.first = first;
      pair.second = second;
      return this.view;
   }
}

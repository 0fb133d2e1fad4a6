/*
 * Base fragment that inflates its view binding in onCreateView and calls onViewReady once the view
 * exists. It tracks in viewDestroyed whether the view is gone, so isAlive can tell whether the
 * fragment may still touch its activity.
 */
package ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.view.RootViewProvider;

public abstract class BindingFragment<B extends RootViewProvider> extends Fragment {

    /**
     * Set in onDestroyView and cleared on attach and on each new view creation.
     */
    public boolean viewDestroyed;

    public B binding;

    public abstract B createBinding(LayoutInflater inflater, ViewGroup container);

    public abstract void onViewReady();

    // True while added to an activity that is neither finishing nor destroyed
    public final boolean isAlive() {
        return !viewDestroyed && isAdded() && getActivity() != null &&
                !getActivity().isFinishing() &&
                !getActivity().isDestroyed();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        viewDestroyed = false;
        binding = createBinding(inflater, container);
        // createBinding must return a non-null binding, since its root becomes the fragment's
        // view.
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        onViewReady();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewDestroyed = true;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        viewDestroyed = false;
    }
}

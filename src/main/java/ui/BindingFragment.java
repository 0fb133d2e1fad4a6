package ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.KQP_2;

import app.view.RootViewProvider;

public abstract class BindingFragment<B extends RootViewProvider> extends KQP_2 {

    public boolean viewDestroyed;

    public B binding;

    public abstract B createBinding(LayoutInflater inflater, ViewGroup container);

    public abstract void onViewReady();

    // True while added to an activity that is neither finishing nor destroyed
    public final boolean isAlive() {
        return !viewDestroyed && QJ() && A14() != null &&
                !A14().isFinishing() &&
                !A14().isDestroyed();
    }

    @Nullable
    @Override
    public View Vm(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = createBinding(inflater, container);
        return binding.getRoot();
    }

    @Override
    public void uV4() {
        onViewReady();
    }

    @Override
    public void do6() {
        super.do6();
        viewDestroyed = true;
    }

    @Override
    public void gJ(Context context) {
        super.gJ(context);
        viewDestroyed = false;
    }
}

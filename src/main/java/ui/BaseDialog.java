package ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import app.view.RootViewProvider;

/**
 * A dialog whose content is a view binding: the subclass inflates the binding and sets up its listeners.
 */
public abstract class BaseDialog<B extends RootViewProvider> extends Dialog {

    public B binding;

    public BaseDialog(Context context) {
        super(context);
    }

    public abstract B inflateBinding();

    public abstract void setupListeners();

    /** Inflates the binding, makes it the content and sets up the listeners (once). */
    public final void setup() {
        if (binding != null) {
            return;
        }
        binding = inflateBinding();
        setContentView(binding.getRoot());
        setupListeners();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setup();
    }
}

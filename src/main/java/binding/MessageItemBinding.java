/*
 * View binding for a message item: a title, an avatar image and a nested RecyclerView of messages
 * inside a root LinearLayout, which getRoot returns.
 */
package binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import app.view.RootViewProvider;

public final class MessageItemBinding implements RootViewProvider {
    public final AppCompatImageView avatarImage;
    /**
     * Inner list; its adapter and layout manager must be set up by whoever uses this binding.
     */
    public final RecyclerView messageList;
    public final LinearLayout root;
    public final TextView titleText;

    public MessageItemBinding(LinearLayout root, TextView textView, AppCompatImageView appcompatimageview, RecyclerView recyclerView) {
        this.root = root;
        this.titleText = textView;
        this.avatarImage = appcompatimageview;
        this.messageList = recyclerView;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}

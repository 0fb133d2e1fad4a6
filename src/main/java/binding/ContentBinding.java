package binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.view.RootViewProvider;

public final class ContentBinding implements RootViewProvider {

    public final View headerView;
    public final ConstraintLayout root;
    public final RelativeLayout mainLayout;
    public final LinearLayout rowOne;
    public final LinearLayout rowTwo;
    public final LinearLayout rowThree;
    public final View bottomView;
    public final RecyclerView listView;
    public final ImageView imageView;
    public final View dividerView;
    public final ConstraintLayout containerLayout;
    public final AppCompatTextView titleText;

    public ContentBinding(
            ConstraintLayout root,
            View headerView,
            RelativeLayout mainLayout,
            LinearLayout rowOne,
            LinearLayout rowTwo,
            LinearLayout rowThree,
            ImageView imageView,
            RecyclerView listView,
            View bottomView,
            AppCompatTextView titleText,
            View dividerView,
            ConstraintLayout containerLayout) {
        this.root = root;
        this.headerView = headerView;
        this.mainLayout = mainLayout;
        this.rowOne = rowOne;
        this.rowTwo = rowTwo;
        this.rowThree = rowThree;
        this.bottomView = bottomView;
        this.listView = listView;
        this.imageView = imageView;
        this.dividerView = dividerView;
        this.containerLayout = containerLayout;
        this.titleText = titleText;
    }

    @Override
    public View getRoot() {
        return root;
    }
}

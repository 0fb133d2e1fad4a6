/*
 * Inflates the device search screen layout and binds its root plus nine child views. inflate calls
 * root.findViewById directly, with no presence check. A field therefore holds null when its id is
 * absent from the layout, and nothing is thrown at inflation. Callers reading these fields have to
 * allow for that.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import app.view.RootViewProvider;

import com.airbnb.lottie.LottieAnimationView;

import remote.control.tv.firetv.firestick.R;

public final class ActivityDeviceSearchBinding implements RootViewProvider {
    public final ConstraintLayout rootLayout;
    public final Group contentGroup;
    public final ImageView iconImage;
    public final RecyclerView recyclerView;
    public final FrameLayout frameContainer;
    public final LinearLayout linearContainer;
    public final LottieAnimationView lottieView;
    public final ConstraintLayout cardLayout;
    public final TextView messageText;
    public final View overlayView;

    public ActivityDeviceSearchBinding(ConstraintLayout rootLayout, Group contentGroup, ImageView iconImage, RecyclerView recyclerView, FrameLayout frameContainer, LinearLayout linearContainer, LottieAnimationView lottieView, ConstraintLayout cardLayout, TextView messageText, View overlayView) {
        this.rootLayout = rootLayout;
        this.contentGroup = contentGroup;
        this.iconImage = iconImage;
        this.recyclerView = recyclerView;
        this.frameContainer = frameContainer;
        this.linearContainer = linearContainer;
        this.lottieView = lottieView;
        this.cardLayout = cardLayout;
        this.messageText = messageText;
        this.overlayView = overlayView;
    }

    public static ActivityDeviceSearchBinding inflate(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.activity_device_search, null, false);
        // Ids map to fields by position: iv_back goes to iconImage, and fl_ad and ll_ad go to
        // frameContainer and linearContainer. tv_search_message goes to messageText and
        // view_scan_line to overlayView. Each result is typed from its constructor parameter, so a
        // view of another class throws ClassCastException here.
        return new ActivityDeviceSearchBinding((ConstraintLayout) root, root.findViewById(R.id.group_content), root.findViewById(R.id.iv_back),
                root.findViewById(R.id.rv_devices), root.findViewById(R.id.fl_ad), root.findViewById(R.id.ll_ad),
                root.findViewById(R.id.lottie_search), root.findViewById(R.id.cl_card), root.findViewById(R.id.tv_search_message),
                root.findViewById(R.id.view_scan_line));
    }

    @Override
    public View getRoot() {
        // Returns the ConstraintLayout that inflate produced and passed first to the constructor.
        return this.rootLayout;
    }
}

/*
 * A RecyclerView adapter for LanguageItem rows, each showing a title, a subtitle and a selected
 * state in a radio button. createViewHolder inflates item_language and builds a RadioItemBinding
 * only after finding four child views by id. onBindViewHolder fills those views, sets margins from
 * the row position and from flagVisible, and attaches a LanguageItemClickListener to each row. The
 * constructor sets flagVisible to true before passing the list to setItems.
 */
package app.iptv;

import app.buffer.BillingBridge;

import binding.RadioItemBinding;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import language.LanguageItem;

import java.util.ArrayList;

import remote.control.tv.firetv.firestick.R;

import ui.BindingAdapter;
import ui.BindingViewHolder;

import androidx.viewbinding.ViewBindings;

public final class LanguageAdapter extends BindingAdapter {


    @Override
    @SuppressLint("ClickableViewAccessibility")
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BindingViewHolder<RadioItemBinding> bindingViewHolder = (BindingViewHolder) holder;
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) ((RadioItemBinding) bindingViewHolder.binding)
                .contentLayout.getLayoutParams();
        Resources resources = ((BindingViewHolder) holder).itemView.getContext().getResources();
        // Only the last row gets the dp_19 bottom margin, and every other row is reset to 0
        // because holders are reused. For example, with 5 items only position 4 gets the margin,
        // and a recycled former last row loses it again.
        if (position == items.size() - 1) {
            marginLayoutParams.bottomMargin = resources.getDimensionPixelSize(R.dimen.dp_19);
        } else {
            marginLayoutParams.bottomMargin = 0;
        }

        LanguageItem item = (LanguageItem) getItem(position);
        RadioItemBinding binding = (RadioItemBinding) bindingViewHolder.binding;
        ViewGroup.MarginLayoutParams stitleLayout = (ViewGroup.MarginLayoutParams) binding.subtitleText.getLayoutParams();
        Context subtitleContext = bindingViewHolder.itemView.getContext();
        // With flagVisible set, the title shows and the subtitle starts at cm_dp_18. Otherwise the
        // title is gone and the subtitle starts at cm_dp_24.
        if (flagVisible) {
            binding.titleText.setVisibility(View.VISIBLE);
            stitleLayout.setMarginStart(subtitleContext.getResources().getDimensionPixelSize(R.dimen.cm_dp_18));
        } else {
            binding.titleText.setVisibility(View.GONE);
            stitleLayout.setMarginStart(subtitleContext.getResources().getDimensionPixelSize(R.dimen.cm_dp_24));
        }
        // Setting the params back makes the subtitle view apply the changed start margin.
        binding.subtitleText.setLayoutParams(stitleLayout);

        binding.titleText.setText(item.title);
        binding.subtitleText.setText(item.subtitle);
        binding.radioButton.setChecked(item.selected);
        // A new listener is created on each bind and captures the current item and holder.
        bindingViewHolder.itemView.setOnClickListener(new LanguageItemClickListener(this, item, bindingViewHolder));
    }

    /**
     * Field initializers run before the constructor body, so this false is always overwritten with
     * true by the constructor shown.
     */
    public boolean flagVisible = false;

    public LanguageAdapter(ArrayList<LanguageItem> languageList) {
        flagVisible = true;
        setItems(languageList);
    }

    @Override
    public final BindingViewHolder createViewHolder(ViewGroup parent) {
        Context context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_language, parent, false);
        // id always holds the view being looked up next, so when a lookup returns null the
        // exception names the resource of that missing view.
        int id = R.id.iv_flag;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.iv_flag);
        if (imageView != null) {
            id = R.id.radiobutton;
            RadioButton radioButton = (RadioButton) ViewBindings.findChildViewById(view, R.id.radiobutton);
            if (radioButton != null) {
                // The root LinearLayout is passed twice, as the binding root and as its content
                // layout.
                LinearLayout relativeLayout = (LinearLayout) view;
                id = R.id.tv_flag_emoji;
                TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.tv_flag_emoji);
                if (textView != null) {
                    id = R.id.tv_language;
                    TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.tv_language);
                    if (textView2 != null) {
                        return new BindingViewHolder<>((RadioItemBinding)
                                new RadioItemBinding((LinearLayout) relativeLayout, (RadioButton) radioButton,
                                        (LinearLayout) relativeLayout, (TextView) textView,
                                        (TextView) textView2));
                    }
                }
            }
        }
        // Reached only when one of the four child views is missing; the message ends with that
        // view's resource name.
        String s = view.getResources().getResourceName(id);
        throw new NullPointerException(BillingBridge.decodeString("", "").concat(s));
    }
}

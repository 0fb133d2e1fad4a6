/*
 * Shows a popup for choosing a search engine, lists the engines in a RecyclerView, and pushes the
 * chosen engine's icon to the browser screen when the popup closes. EngineAdapter builds each row
 * by hand from item_web_search_engine and sizes every row to one cached width. Each SearchEngine
 * works out its own selected flag when it is built, by comparing its key with a value stored in
 * AppPreferences. Because that flag is read only once, in the constructor, engines built before
 * the stored value changes keep their old checked state.
 */
package app.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import ads.callbacks.CallbackDispatcher;
import binding.CheckItemBinding;
import remote.control.tv.firetv.firestick.R;
import remote.control.tv.firetv.firestick.activity.BrowserActivity;
import ui.BindingAdapter;
import ui.BindingViewHolder;
import lifecycle.DebugLog;
import androidx.viewbinding.ViewBindings;

/**
 * 搜索引擎选择弹窗。
 */
public final class EnginePopup implements PopupWindow.OnDismissListener {

	public final Context context;
	public PopupWindow popup;
	/**
	 * Only read in onDismiss; when it is left null, closing the popup does nothing.
	 */
	public DismissCallback dismissListener;

	public interface DismissCallback {
	}

	public EnginePopup(Context context) {
		this.context = context;
	}

	/**
	 * 弹窗关闭时，将当前搜索引擎的图标同步到浏览器页面。
	 */
	@Override
	public final void onDismiss() {
		if (dismissListener != null) {
			// The listener must be a CallbackDispatcher whose target is a BrowserActivity; any
			// other implementation makes this cast throw.
			BrowserActivity activity = (BrowserActivity) ((CallbackDispatcher) dismissListener).target;
			SearchEngine engine = SearchEngines.getCurrentEngine(activity);
			activity.statusIcon.setImageResource(engine.iconRes);
		}
	}

	/**
	 * 搜索引擎列表适配器。
	 */
	public static final class EngineAdapter extends BindingAdapter {
		/**
		 * A value of -1 means not measured yet; the first view holder created sets it, and every
		 * later row reuses that width.
		 */
		public int itemWidth = -1;

		public EngineAdapter(ArrayList<SearchEngine> engines) {
			items.addAll(engines);
		}

		@Override
		public final BindingViewHolder createViewHolder(ViewGroup parent) {
			View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_web_search_engine, parent, false);
			// missingId always holds the id of the view being looked up, so if a lookup fails, the
			// exception below names the first child that is missing.
			int missingId = com.connectsdk.R.id.checkbox;
			CheckBox checkBox = (CheckBox) ViewBindings.findChildViewById(view, com.connectsdk.R.id.checkbox);
			if (checkBox != null) {
				missingId = R.id.engine_device_line;
				View divider = ViewBindings.findChildViewById(view, R.id.engine_device_line);
				if (divider != null) {
					missingId = com.connectsdk.R.id.icon;
					ImageView icon = (ImageView) ViewBindings.findChildViewById(view, com.connectsdk.R.id.icon);
					if (icon != null) {
						missingId = com.connectsdk.R.id.title;
						TextView title = (TextView) ViewBindings.findChildViewById(view, com.connectsdk.R.id.title);
						if (title != null) {
							CheckItemBinding binding = new CheckItemBinding((LinearLayout) view, checkBox, divider, icon, title);
							// Measures with AT_MOST against the screen size, so the width is the
							// content's natural width, capped at the screen width.
							if (this.itemWidth == -1) {
								binding.rootLayout.measure(
										View.MeasureSpec.makeMeasureSpec((int) DebugLog.getScreenWidth(parent.getContext()), View.MeasureSpec.AT_MOST),
										View.MeasureSpec.makeMeasureSpec((int) DebugLog.getScreenHeight(parent.getContext()), View.MeasureSpec.AT_MOST)
								);
								this.itemWidth = binding.rootLayout.getMeasuredWidth();
							}
							return new BindingViewHolder<>(binding);
						}
					}
				}
			}
			// 布局中缺少必需的子视图
			String resourceName = view.getResources().getResourceName(missingId);
			// Reached only when one of the four child lookups returned null; the message ends with
			// the missing resource's name.
			throw new NullPointerException(Cve.fuM.kKs("", "").concat(resourceName));
		}


		@Override
		public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
			BindingViewHolder holder = (BindingViewHolder) viewHolder;
			SearchEngine engine = (SearchEngine) this.getItem(position);
			ViewGroup.LayoutParams params = ((CheckItemBinding) holder.binding).rootLayout.getLayoutParams();
			// Applying the cached width makes every row as wide as the first measured row,
			// whatever its own content is.
			params.width = this.itemWidth;
			CheckItemBinding binding = (CheckItemBinding) holder.binding;
			binding.rootLayout.setLayoutParams(params);

			binding.titleText.setText(engine.name);
			binding.iconImage.setImageResource(engine.iconRes);

			binding.checkBox.setChecked(engine.selected);
			// Hides the divider on the last row only; every other row shows it. The visibility is
			// set both ways because holders are recycled.
			if (position == getItemCount() - 1)
				binding.divider.setVisibility(View.GONE);
			else
				binding.divider.setVisibility(View.VISIBLE);

			// Attaches the adapter's shared click handling to this holder on every bind.
			bindClickListener(holder);
		}
	}

	/**
	 * 搜索引擎弹窗列表项数据。
	 */
	public static final class SearchEngine {
		public final int iconRes;
		public final String name;
		public final String prefValue;
		public boolean selected;

		/**
		 * Reads the stored engine value from preferences; if the preferences are not available, it
		 * compares against the fallback value instead.
		 */
		public SearchEngine(int iconId, String name, String prefKey) {
			this.iconRes = iconId;
			this.name = name;
			this.prefValue = prefKey;
			String prefName = Cve.fuM.kKs("", "");
			String defaultValue = Cve.fuM.kKs("", "");
			SharedPreferences prefs = AppPreferences.getPreferences();
			String currentValue = prefs != null
					? prefs.getString(prefName, defaultValue)
					: defaultValue;

			// TextUtils.equals treats two nulls as equal and a single null as unequal, so a null
			// key matches only a null stored value.
			this.selected = TextUtils.equals(prefKey, currentValue);
		}
	}
}

/*
 * A drop-down adapter for an AutoCompleteTextView that shows search suggestions fetched over HTTP.
 * When the clipboard holds non-blank text, it also shows a leading header row for that text.
 * SuggestFilter runs on the Filter worker thread, where it queries a URL built from
 * MatchExtractor.tag and the encoded input. It reads the body in a charset taken from the response
 * headers or a default, and uses element 1 of the returned JSON array as the suggestion list.
 * publishResults copies the results into the shared suggestions list. getView and the click
 * listener then read that list, treating an empty string at index 0 as the clipboard row.
 */
package app.iptv;

import app.api.MatchExtractor;

import app.buffer.BillingBridge;

import app.callbacks2.SuggestionTarget;

import app.sellero.MediaUtils;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

import remote.control.tv.firetv.firestick.R;
import remote.control.tv.firetv.firestick.activity.BrowserActivity;

public final class SuggestAdapter extends BaseAdapter implements Filterable {
    public final AutoCompleteTextView inputView;
    public final SuggestionListener callback;

    /**
     * The list backing the drop-down: an empty string at index 0 marks the clipboard header row,
     * and every other entry is suggestion text; only publishResults replaces its contents.
     */
    public final ArrayList<String> suggestions = new ArrayList<>();

    /**
     * Created on the first getFilter call and reused afterwards.
     */
    public SuggestFilter filter;

    public interface SuggestionListener {

    }

    public SuggestAdapter(AppCompatAutoCompleteTextView inputView,
                          SuggestionTarget sink) {
        this.inputView = inputView;
        this.callback = sink;
    }

    @Override
    public final int getCount() {
        return suggestions.size();
    }

    @Override
    public final Filter getFilter() {
        if (filter == null) {
            filter = new SuggestFilter(this);
        }
        return filter;
    }

    /**
     * No item objects or ids are exposed, so rows read their text from suggestions by position
     * directly.
     */
    @Override
    public final Object getItem(int position) {
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return 0;
    }

    @Override
    public final int getItemViewType(int position) {
        // Empty entries get type 0 and all others type 1, so header rows and suggestion rows are
        // recycled separately and the tag casts in getView receive a holder of the matching kind.
        if ("".equals(suggestions.get(position))) {
            return 0;
        }
        return 1;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        Log.i(BillingBridge.decodeString("", ""), BillingBridge.decodeString("", "") + suggestions.toString());
        View view;
        SuggestViewHolder suggestViewHolder;
        HeaderViewHolder headerViewHolder;

        String itemDataUrl = suggestions.get(position);

        // An empty entry at position 0 is the clipboard header row
        if (position == 0 && "".equals(itemDataUrl)) {
            if (convertView == null) {
                headerViewHolder = new HeaderViewHolder();
                view = View.inflate(parent.getContext(), R.layout.item_auto_complete_header, null);
                headerViewHolder.clipboardText = view.findViewById(R.id.tv_clipboard_content);
                view.setTag(headerViewHolder);
            } else {
                view = convertView;
                headerViewHolder = (HeaderViewHolder) convertView.getTag();
            }
            // The header shows the clipboard as it is at bind time, because the list itself stores
            // only an empty marker.
            String clipboardText = MediaUtils.getClipboardText(inputView.getContext());
            headerViewHolder.clipboardText.setText(clipboardText);
        } else {
            if (convertView == null) {
                suggestViewHolder = new SuggestViewHolder();
                view = View.inflate(parent.getContext(), R.layout.item_auto_complete, null);
                suggestViewHolder.titleView = view.findViewById(R.id.tv_title);
                view.setTag(suggestViewHolder);
            } else {
                view = convertView;
                suggestViewHolder = (SuggestViewHolder) convertView.getTag();
            }
            suggestViewHolder.titleView.setText(itemDataUrl);
        }
        // Each bind attaches a new listener that holds this position.
        view.setOnClickListener(new SuggestClickListener(position));
        return view;
    }

    @Override
    public final int getViewTypeCount() {
        return 2;
    }

    public final class SuggestClickListener implements View.OnClickListener {
        public final int position;

        public SuggestClickListener(int position) {
            this.position = position;
        }

        @Override
        public final void onClick(View v) {
            // The constructor accepts only a SuggestionTarget, so the cast below holds whenever
            // callback is non-null.
            if (inputView != null && getCount() > 0 && callback != null) {
                SuggestionTarget sink = (SuggestionTarget) callback;
                int clickedPosition = this.position;
                String text = suggestions.get(clickedPosition);
                BrowserActivity activity = sink.activity;
                // The header row's text is read from the clipboard again at click time, so it can
                // differ from what the row showed.
                if (clickedPosition == 0 && "".equals(text)) {
                    String clipboardText = MediaUtils.getClipboardText(activity);
                    activity.urlInput.setText(clipboardText);
                } else {
                    activity.urlInput.setText(text);
                }
                // The text is set, the drop-down closed and the control bar hidden before
                // openSearchResults reads the url text back from the activity.
                activity.urlInput.dismissDropDown();
                activity.setControlBarVisible(false);
                activity.openSearchResults(activity.getUrlText());
                activity.setSearchInputVisible(false);
            }
        }
    }

    public static final class HeaderViewHolder {
        public TextView clipboardText;
    }

    public static final class SuggestViewHolder {
        public TextView titleView;
    }

    public final class SuggestFilter extends Filter {
        public final MatchExtractor client;
        public final SuggestAdapter adapter;

        public SuggestFilter(SuggestAdapter adapter) {
            super();
            this.adapter = adapter;
            client = new MatchExtractor();
        }


        @Override
        public final FilterResults performFiltering(CharSequence constraint) {
            Log.i(BillingBridge.decodeString("", ""), BillingBridge.decodeString("", "") + constraint);
            FilterResults results = new FilterResults();

            // Stays null unless the response parses as an array with more than two elements.
            ArrayList<String> resultList = null;
            String clipboardText = MediaUtils.getClipboardText(inputView.getContext());
            // Non-empty input is sent to the network, while null or empty input can only offer the
            // clipboard row.
            if (constraint != null && constraint.length() != 0) {
                String searchText = constraint.toString();
                String jb;
                try {
                    // The input is URL-encoded before it is appended to the base
                    // MatchExtractor.tag.
                    HttpURLConnection connection = (HttpURLConnection) new URL(MatchExtractor.tag
                            + URLEncoder.encode(searchText, BillingBridge.decodeString("", ""))).openConnection();
                    connection.setRequestMethod(BillingBridge.decodeString("", ""));
                    connection.connect();
                    // Any status other than 200 leaves jb null, as does an IOException below.
                    if (connection.getResponseCode() == 200) {
                        Map<String, List<String>> headerFields = connection.getHeaderFields();
                        String defaultCharset = BillingBridge.decodeString("", "");
                        String headerCharset = MatchExtractor.findFirstMatch(headerFields);
                        // A charset found in the headers takes priority, and the decoded default
                        // is used only when none is found.
                        String charset = headerCharset != null ? headerCharset : defaultCharset;
                        BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(),
                                charset));
                        StringBuilder builder = new StringBuilder();
                        // readLine strips line breaks, so the body is joined without separators.
                        while (true) {
                            String line = reader.readLine();
                            if (line == null) {
                                break;
                            }
                            builder.append(line);
                        }
                        reader.close();
                        connection.disconnect();
                        jb = builder.toString();
                    } else {
                        jb = null;
                    }
                } catch (IOException ex) {
                    ex.printStackTrace();
                    jb = null;
                }
                try {
                    // The body should be an array whose element 1 holds the suggestion strings.
                    // For example, with a 4-element array, element 1 is read and each of its
                    // strings is copied in order. Arrays of two or fewer elements yield no
                    // suggestions.
                    JSONArray arr = new JSONArray(jb);
                    if (arr.length() > 2) {
                        JSONArray sarr = arr.getJSONArray(1);
                        ArrayList<String> parsedList = new ArrayList<>();
                        for (int i = 0; i < sarr.length(); i++) {
                            parsedList.add(sarr.getString(i));
                        }
                        resultList = parsedList;
                    }
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }

                if (resultList == null) {
                    resultList = new ArrayList<>();
                }

                // When present, the clipboard marker goes in at index 0 ahead of the suggestions;
                // for example, clipboard "abc" with suggestions [x, y] gives ["", x, y] with a
                // count of 3.
                ArrayList<String> useCaseResutlList = new ArrayList<>(resultList);
                if (clipboardText != null && !TextUtils.isEmpty(clipboardText.trim())) {
                    useCaseResutlList.add(0, "");
                }
                results.values = useCaseResutlList;
                results.count = useCaseResutlList.size();
            } else {
                // Returning null makes publishResults keep the previous suggestions unchanged.
                if (clipboardText == null || TextUtils.isEmpty(clipboardText.trim())) return null;
                ArrayList<String> useCaseResutlList = new ArrayList<>();
                useCaseResutlList.add("");
                results.values = useCaseResutlList;
                results.count = useCaseResutlList.size();
            }
            return results;
        }

        @Override
        public final void publishResults(CharSequence constraint, FilterResults results) {
            // This runs on the UI thread, so suggestions changes only on the thread where getView
            // reads it.
            if (results != null && results.values != null) {
                suggestions.clear();
                suggestions.addAll((Collection<? extends String>) results.values);
                // adapter is the enclosing instance passed in, so this refreshes the same
                // drop-down that reads suggestions.
                adapter.notifyDataSetChanged();
            }
        }
    }
}

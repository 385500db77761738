/*
 * Backs a list of FeelingData using the mobile code row layout. Its text view shows the feeling
 * name and its flag image shows the emoji. getView inflates a row only when no recycled view is
 * given, then rebinds every field. Images load through the app-wide Volley ImageLoader, fetched
 * once in the constructor. Selection is read from each FeelingData and only drawn here; this
 * adapter never changes it.
 */
package com.lanrivel.android.rnr.model.adapters;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.lanrivel.android.rnr.R;
import com.lanrivel.android.rnr.model.FeelingData;
import com.lanrivel.android.rnr.util.VolleyAppController;

import java.util.List;

/**
 * Rows of feelings (emoji and name) to pick from; the selected feeling's row is highlighted.
 */
public class SelectFeelingsAdapter extends BaseAdapter {
    private final Activity activity;
    private final List<FeelingData> feelings;
    private final ImageLoader imageLoader;

    public SelectFeelingsAdapter(Activity activity, List<FeelingData> feelings) {
        this.activity = activity;
        this.feelings = feelings;
        imageLoader = VolleyAppController.getInstance(activity).getImageLoader();
    }

    @Override
    public int getCount() {
        // Reads the live list, so caller changes show up after the list is notified.
        return feelings.size();
    }

    @Override
    public FeelingData getItem(int position) {
        return feelings.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids change when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is, so each field below is set on every call.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.mobile_code_layout, parent, false);
        }
        TextView name = convertView.findViewById(R.id.mobile_code_tv);
        NetworkImageView emoji = convertView.findViewById(R.id.mobile_code_flag_iv);
        FeelingData feeling = feelings.get(position);
        name.setText(feeling.getName());
        // Needs both an emoji object and a non-empty URL.
        if (feeling.getEmoji() != null && !TextUtils.isEmpty(feeling.getEmoji().getImageUrl())) {
            emoji.setImageUrl(feeling.getEmoji().getImageUrl(), imageLoader);
        } else {
            // Passing null clears any image left over from a recycled row.
            emoji.setImageUrl(null, imageLoader);
        }
        // Set in both states, since a recycled row may carry the other colour.
        convertView.setBackgroundColor(ContextCompat.getColor(activity, feeling.isSelected() ? R.color.light_gray : android.R.color.white));
        return convertView;
    }
}

/*
 * Spinner adapter that lists reward attribute names, one text row per attribute, from the list
 * given to the constructor.
 */
package com.lanrivel.android.rnr.model.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanrivel.android.rnr.R;
import com.lanrivel.android.rnr.model.bean.RewardDetails;
import com.lanrivel.android.rnr.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class AttributeSpinnerAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<RewardDetails.RewardBean.AttributesBean> mAttributeList;

    public AttributeSpinnerAdapter(Context mContext,List<RewardDetails.RewardBean.AttributesBean> mAttributeList) {
        inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mAttributeList = mAttributeList;
    }


    @Override
    public int getCount() {
        return mAttributeList.size();

    }

    @Override
    public Object getItem(int position) {
        return mAttributeList.get(position);
    }


    @Override
    public long getItemId(int position) {
        // The row index serves as the id; the attribute itself is fetched with getItem.
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        UserHolder holder = null;
        // The font is set only when a new row is inflated. A recycled convertView already has it,
        // so it is not applied again.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.attribute_row, null);
            List<TextView> fields = new ArrayList<>();
            fields.add((TextView) convertView.findViewById(R.id.name));
            Utils.setPoppinsRegular(fields);
        }
        // A new holder is made and tagged on every call, and the name is looked up and set each
        // time, so a recycled row always shows the current attribute.
        holder = new UserHolder();
        holder.name = (TextView) convertView.findViewById(R.id.name);
        holder.name.setText(mAttributeList.get(position).getName());
        convertView.setTag(holder);
        return convertView;
    }

    public class UserHolder {
        TextView name;
    }
}

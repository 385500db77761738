/*
 * Token input view that renders each chosen User as a chip from the name_token layout, showing the
 * user's name. Unmatched typed text becomes a new empty User.
 */
package com.lanrivel.android.rnr.model;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanrivel.android.rnr.R;
import com.lanrivel.android.rnr.model.bean.User;
import com.tokenautocomplete.TokenCompleteTextView;

public class NameCompletion extends TokenCompleteTextView {

    public NameCompletion(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected View getViewForObject(Object object) {

        // Every token must be a User; any other type makes this cast throw.
        User user = (User) object;

        LayoutInflater l = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout view = (LinearLayout) l.inflate(R.layout.name_token, (ViewGroup) getParent(), false);
        ((TextView) view.findViewById(R.id.names)).setText(user.getName());
        return view;
    }

    @Override
    protected Object defaultObject(String completionText) {
        // completionText is not used, so the default User carries no name from the typed text.
        return new User();
    }

}

/*
 * Token input view that renders each chosen Group as a chip. The chip is inflated from the
 * name_token layout and shows the group's name. Typed text that does not match an item becomes a
 * new empty Group.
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
import com.lanrivel.android.rnr.model.bean.Group;
import com.lanrivel.android.rnr.model.bean.User;
import com.tokenautocomplete.TokenCompleteTextView;

public class GroupNameCompletion extends TokenCompleteTextView {

    public GroupNameCompletion(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected View getViewForObject(Object object) {

        // Every token must be a Group; any other object makes this cast throw ClassCastException.
        Group group = (Group) object;

        LayoutInflater l = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is inflated against the parent with attach set to false, so it picks up the
        // parent's layout params without being added to it.
        LinearLayout view = (LinearLayout) l.inflate(R.layout.name_token, (ViewGroup) getParent(), false);
        ((TextView) view.findViewById(R.id.names)).setText(group.getName());

        return view;
    }

    @Override
    protected Object defaultObject(String completionText) {
        // completionText is ignored, so the default Group carries no name from the typed text.
        return new Group();
    }

}

/*
 * SimpleDraweeView subclass that adds only the two-argument constructor used when inflating from
 * layout XML.
 */
package com.seltemex.android.store.ui_components;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.drawee.view.SimpleDraweeView;

public class AppImageView extends SimpleDraweeView {

    public AppImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

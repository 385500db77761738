// Stand-in for michaelye's com.michael.easydialog.EasyDialog: the library is not served here.
package com.michael.easydialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * Shows the given layout as a tip in a dialog, placed below (gravity 1) or above (0) the attached
 * view. The show/dismiss animations are not played.
 */
public class EasyDialog {
    public static final int GRAVITY_TOP = 0, GRAVITY_BOTTOM = 1;

    private final Dialog dialog;
    private final FrameLayout content;
    private View attachedView;
    private int gravity = GRAVITY_BOTTOM;
    private boolean matchParent = true;
    private int marginLeft, marginRight;
    private int outsideColor = 0x00000000;

    public EasyDialog(Context context) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        content = new FrameLayout(context);
        dialog.setContentView(content);
        setBackgroundColor(0xFFFFFFFF);
    }

    public EasyDialog setLayout(View layout) {
        content.removeAllViews();
        content.addView(layout);
        return this;
    }

    public EasyDialog setBackgroundColor(int color) {
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(color);
        bg.setCornerRadius(8f * content.getResources().getDisplayMetrics().density);
        content.setBackground(bg);
        return this;
    }

    public EasyDialog setLocationByAttachedView(View view) {
        attachedView = view;
        return this;
    }

    public EasyDialog setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public EasyDialog setAnimationTranslationShow(int direction, int duration, float... values) {
        return this;
    }

    public EasyDialog setAnimationAlphaShow(int duration, float... values) {
        return this;
    }

    public EasyDialog setAnimationTranslationDismiss(int direction, int duration, float... values) {
        return this;
    }

    public EasyDialog setAnimationAlphaDismiss(int duration, float... values) {
        return this;
    }

    public EasyDialog setTouchOutsideDismiss(boolean dismiss) {
        dialog.setCanceledOnTouchOutside(dismiss);
        return this;
    }

    public EasyDialog setMatchParent(boolean matchParent) {
        this.matchParent = matchParent;
        return this;
    }

    public EasyDialog setMarginLeftAndRight(int left, int right) {
        marginLeft = left;
        marginRight = right;
        return this;
    }

    public EasyDialog setOutsideColor(int color) {
        outsideColor = color;
        return this;
    }

    public EasyDialog show() {
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(0x00000000));
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.TOP | Gravity.START;
            lp.width = matchParent ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
            if (attachedView != null) {
                int[] at = new int[2];
                attachedView.getLocationOnScreen(at);
                // Only the vertical place follows the attached view, and no triangle points at it
                // as in the library.
                lp.y = gravity == GRAVITY_BOTTOM ? at[1] + attachedView.getHeight() : Math.max(0, at[1] - content.getHeight());
            }
            // Only the colour's alpha byte is used, as a black dim amount (0x80000000 gives
            // 128/255, about 0.5); the library fills the outside with the colour itself.
            lp.dimAmount = ((outsideColor >>> 24) & 0xFF) / 255f;
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setAttributes(lp);
            window.getDecorView().setPadding(marginLeft, 0, marginRight, 0);
        }
        dialog.show();
        return this;
    }
}

/*
 * Holds the six views of the loading and retry panel in final public fields. The protected
 * constructor receives them already cast from QuizNetworkStatusBindingImpl and first passes the
 * component, root and field count to ViewDataBinding. Screens that include the panel without an id
 * reach it only through these types.
 */
package com.lanrivel.android.rnr.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Typed references to the loading and retry panel. The layout declares no bindable variables.
 */
public abstract class QuizNetworkStatusBinding extends ViewDataBinding {
  /**
   * The inner container at slot 1; the outer root frame is kept only by the subclass.
   */
  @NonNull
  public final LinearLayout networkStatus;

  @NonNull
  public final TextView networkStatusSubtitle;

  @NonNull
  public final TextView networkStatusTitle;

  @NonNull
  public final ProgressBar progress;

  /**
   * A LinearLayout separate from the Button in retryBttn; both are views of this one layout.
   */
  @NonNull
  public final LinearLayout retry;

  @NonNull
  public final Button retryBttn;

  /**
   * Parameters are in alphabetical order of the fields, so the subclass passes slots 1, 5, 4, 2, 3
   * and 6 in that order.
   */
  protected QuizNetworkStatusBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout networkStatus, TextView networkStatusSubtitle, TextView networkStatusTitle,
      ProgressBar progress, LinearLayout retry, Button retryBttn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.networkStatus = networkStatus;
    this.networkStatusSubtitle = networkStatusSubtitle;
    this.networkStatusTitle = networkStatusTitle;
    this.progress = progress;
    this.retry = retry;
    this.retryBttn = retryBttn;
  }

}

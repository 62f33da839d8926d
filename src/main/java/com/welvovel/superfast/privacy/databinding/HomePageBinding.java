/*
 * Binds the home_page layout, including the custom ConnectView. bind requires nine children to
 * exist but the binding keeps only four of them plus the root. ivIcon, layoutUp, layoutDown,
 * tvLabel and tvLabelEnd are checked for presence and passed to the constructor, which then drops
 * them.
 */
package com.welvovel.superfast.privacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvovel.superfast.privacy.R;
import com.welvovel.superfast.privacy.widget.ConnectView;

public final class HomePageBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConnectView centerConn;

  @NonNull
  public final TextView tvServers;

  @NonNull
  public final TextView tvSpeedDown;

  @NonNull
  public final TextView tvSpeedUp;

  /**
   * Takes all nine views but stores only centerConn, tvServers, tvSpeedDown and tvSpeedUp; the
   * rest cannot be reached through this binding.
   */
  public HomePageBinding(@NonNull ConstraintLayout rootView, @NonNull ConnectView centerConn,
      @NonNull ImageView ivIcon, @NonNull RelativeLayout layoutUp,
      @NonNull RelativeLayout layoutDown, @NonNull TextView tvLabel, @NonNull TextView tvServers,
      @NonNull TextView tvSpeedDown, @NonNull TextView tvSpeedUp,
      @NonNull TextView tvLabelEnd) {
    this.rootView = rootView;
    this.centerConn = centerConn;
    this.tvServers = tvServers;
    this.tvSpeedDown = tvSpeedDown;
    this.tvSpeedUp = tvSpeedUp;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that bind receives the layout root; a true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.home_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomePageBinding bind(@NonNull View rootView) {
    // The id of the first missing view is reported after breaking out of the block.
    int id;
    missingId: {
      id = R.id.center_conn;
      // ConnectView is the app's own widget, found by id like the framework views.
      ConnectView centerConn = ViewBindings.findChildViewById(rootView, id);
      if (centerConn == null) {
        break missingId;
      }

      // From here to tv_label, and again at tv_label_end, views are checked only so that a missing
      // one throws.
      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.layout_up;
      RelativeLayout layoutUp = ViewBindings.findChildViewById(rootView, id);
      if (layoutUp == null) {
        break missingId;
      }

      id = R.id.layout_down;
      RelativeLayout layoutDown = ViewBindings.findChildViewById(rootView, id);
      if (layoutDown == null) {
        break missingId;
      }

      id = R.id.tv_label;
      TextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      id = R.id.tv_servers;
      TextView tvServers = ViewBindings.findChildViewById(rootView, id);
      if (tvServers == null) {
        break missingId;
      }

      id = R.id.tv_speed_down;
      TextView tvSpeedDown = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeedDown == null) {
        break missingId;
      }

      id = R.id.tv_speed_up;
      TextView tvSpeedUp = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeedUp == null) {
        break missingId;
      }

      id = R.id.tv_label_end;
      TextView tvLabelEnd = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelEnd == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException at this cast.
      return new HomePageBinding((ConstraintLayout) rootView, centerConn, ivIcon, layoutUp,
          layoutDown, tvLabel, tvServers, tvSpeedDown, tvSpeedUp, tvLabelEnd);
    }
    // The message names the first missing id in lookup order, for example center_conn before
    // iv_icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

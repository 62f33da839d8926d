/*
 * Binds an already inflated connect view to typed fields, with no inflate method. bind checks five
 * children in order, including a Lottie animation view. It either returns the binding or throws
 * NullPointerException naming the first missing id.
 */
package com.welvovel.superfast.privacy.databinding;

import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.welvovel.superfast.privacy.R;

public final class ConnectViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView countryIc;

  @NonNull
  public final ImageView ivCenter;

  @NonNull
  public final LottieAnimationView ivCenterAnim;

  @NonNull
  public final TextView tvConnect;

  @NonNull
  public final Chronometer tvTime;

  public ConnectViewBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView countryIc,
      @NonNull ImageView ivCenter, @NonNull LottieAnimationView ivCenterAnim,
      @NonNull TextView tvConnect, @NonNull Chronometer tvTime) {
    this.rootView = rootView;
    this.countryIc = countryIc;
    this.ivCenter = ivCenter;
    this.ivCenterAnim = ivCenterAnim;
    this.tvConnect = tvConnect;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConnectViewBinding bind(@NonNull View rootView) {
    // The id of the first missing view is reported after breaking out of the block.
    int id;
    missingId: {
      id = R.id.country_ic;
      ImageView countryIc = ViewBindings.findChildViewById(rootView, id);
      if (countryIc == null) {
        break missingId;
      }

      id = R.id.iv_center;
      ImageView ivCenter = ViewBindings.findChildViewById(rootView, id);
      if (ivCenter == null) {
        break missingId;
      }

      id = R.id.iv_center_anim;
      // The lookup is typed by the variable, so a view with this id of another class fails with
      // ClassCastException rather than returning null.
      LottieAnimationView ivCenterAnim = ViewBindings.findChildViewById(rootView, id);
      if (ivCenterAnim == null) {
        break missingId;
      }

      id = R.id.tv_connect;
      TextView tvConnect = ViewBindings.findChildViewById(rootView, id);
      if (tvConnect == null) {
        break missingId;
      }

      id = R.id.tv_time;
      Chronometer tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so the view passed in must be of that type.
      return new ConnectViewBinding((ConstraintLayout) rootView, countryIc, ivCenter,
          ivCenterAnim, tvConnect, tvTime);
    }
    // Reached only through a break, with id holding the first lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

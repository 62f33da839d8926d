/*
 * Binds the activity_result layout to typed fields. inflate inflates the layout and passes the
 * root to bind. bind looks up each required child by id in a fixed order and either builds the
 * binding or throws NullPointerException naming the first id it could not find.
 */
package com.welvovel.superfast.privacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvovel.superfast.privacy.R;

public final class ActivityResultBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final ImageView countryIc;

  @NonNull
  public final CardView flAd;

  @NonNull
  public final ImageView ivCenter;

  @NonNull
  public final TextView tvConnect;

  @NonNull
  public final Chronometer tvTime;

  @NonNull
  public final TextView tvTitle;

  public ActivityResultBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView back,
      @NonNull ImageView countryIc, @NonNull CardView flAd, @NonNull ImageView ivCenter,
      @NonNull TextView tvConnect, @NonNull Chronometer tvTime, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.back = back;
    this.countryIc = countryIc;
    this.flAd = flAd;
    this.ivCenter = ivCenter;
    this.tvConnect = tvConnect;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityResultBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout parameters are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added by hand so that bind receives the layout root rather than the
    // parent; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityResultBinding bind(@NonNull View rootView) {
    // The id of the first missing view is reported after breaking out of the block.
    int id;
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.country_ic;
      ImageView countryIc = ViewBindings.findChildViewById(rootView, id);
      if (countryIc == null) {
        break missingId;
      }

      id = R.id.fl_ad;
      CardView flAd = ViewBindings.findChildViewById(rootView, id);
      if (flAd == null) {
        break missingId;
      }

      id = R.id.iv_center;
      ImageView ivCenter = ViewBindings.findChildViewById(rootView, id);
      if (ivCenter == null) {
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

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast needs the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new ActivityResultBinding((ConstraintLayout) rootView, back, countryIc, flAd,
          ivCenter, tvConnect, tvTime, tvTitle);
    }
    // getResourceName gives the full package:type/name form of the first id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

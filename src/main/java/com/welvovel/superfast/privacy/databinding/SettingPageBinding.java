/*
 * Holds a RelativeLayout root as a binding; rootView is public and stays null until a caller
 * assigns it.
 */
package com.welvovel.superfast.privacy.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class SettingPageBinding implements ViewBinding {
  @NonNull
  public RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}

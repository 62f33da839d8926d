/*
 * Holds a LinearLayout root as a binding; rootView is public and stays null until a caller assigns
 * it.
 */
package com.welvovel.superfast.privacy.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ServerPageBinding implements ViewBinding {
  @NonNull
  public LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}

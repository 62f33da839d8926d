/*
 * Holds a NativeAdView root as a binding; nothing here sets rootView, so callers must assign it
 * before getRoot.
 */
package com.welvovel.superfast.privacy.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.gms.ads.nativead.NativeAdView;

public final class LayoutAdResultBinding implements ViewBinding {
  @NonNull
  public NativeAdView rootView;

  @Override
  @NonNull
  public NativeAdView getRoot() {
    return rootView;
  }
}

/* Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): only the members the app calls. */
package com.google.android.gms.ads;

import android.app.Activity;

/** The SDK's full-screen ad screen; the stand-in shows no screen of its own. */
public class AdActivity extends Activity {
}

/* Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): only the members the app calls. */
package com.google.android.gms.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/** How the stand-in answers: loads answer later on the main thread, full-screen shows report shown then dismissed. */
public final class AdStandIn {
    public static final long ANSWER_DELAY_MS = 100;

    private AdStandIn() {
    }

    /** Runs loaded for a non-empty ad unit id and failed for an empty one, later on the main thread. */
    public static void answer(String adUnitId, Runnable loaded, FailedListener failed) {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (adUnitId != null && !adUnitId.isEmpty()) {
                loaded.run();
            } else {
                failed.onFailed(new LoadAdError("No fill: empty ad unit id"));
            }
        }, ANSWER_DELAY_MS);
    }

    private static void show(FullScreenContentCallback callback) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(callback::onAdShowedFullScreenContent);
        handler.postDelayed(callback::onAdDismissedFullScreenContent, ANSWER_DELAY_MS);
    }

    /** What the app-open and interstitial ads share: a content callback and a show. */
    public abstract static class FullScreenAd {
        private FullScreenContentCallback fullScreenContentCallback;

        public FullScreenContentCallback getFullScreenContentCallback() {
            return fullScreenContentCallback;
        }

        public void setFullScreenContentCallback(FullScreenContentCallback callback) {
            fullScreenContentCallback = callback;
        }

        public void show(Activity activity) {
            AdStandIn.show(fullScreenContentCallback);
        }
    }

    public interface FailedListener {
        void onFailed(LoadAdError error);
    }
}

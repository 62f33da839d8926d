/*
 * Reads the connect flag, city and seconds from the launching intent and fills the bound layout
 * once, in onCreate. A connected result keeps a live chronometer based on the stored connect time.
 * A disconnected one shows the fixed length of the session that ended. Each resume asks AdManager
 * to show the result native ad.
 */
package com.welvovel.superfast.privacy.activity;

import android.os.Bundle;

import com.welvovel.superfast.privacy.R;
import com.welvovel.superfast.privacy.ad.AdManager;
import com.welvovel.superfast.privacy.databinding.ActivityResultBinding;
import com.welvovel.superfast.privacy.utils.Constant;
import com.welvovel.superfast.privacy.utils.MMKVUtil;
import com.welvovel.superfast.privacy.utils.MyUtil;

/**
 * The result of a connect or disconnect: state, server flag and the session's time, with the
 * pri_result native ad.
 */
public class ResultActivity extends BaseActivity {
    /**
     * Intent extra keys. HomeFragment.openResult and the tests put their values under these names.
     */
    public static final String CONNECTED = "connected";
    public static final String CITY = "city";
    public static final String SECONDS = "seconds";

    public ActivityResultBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityResultBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Without the extra the flag is false, so an intent carrying only a city shows
        // "Disconnected" and the connect image.
        boolean connected = getIntent().getBooleanExtra(CONNECTED, false);
        String city = getIntent().getStringExtra(CITY);

        binding.tvTitle.setText("Result");
        binding.tvConnect.setText(connected ? "Connected" : "Disconnected");
        // The city picks the flag: an intent with "New York" shows flag_new_york.
        binding.countryIc.setImageResource(Constant.getResultFlag(city));
        binding.ivCenter.setImageResource(connected ? R.mipmap.connect_on : R.mipmap.connect);
        if (connected) {
            // Counts on from the stored connect time, as the home's timer does.
            binding.tvTime.setBase(MMKVUtil.getIns().getLastConnectTime());
            // The chronometer puts its elapsed text where %s stands, so 5 minutes 3 seconds reads
            // "00:05:03".
            binding.tvTime.setFormat("00:%s");
            binding.tvTime.start();
        } else {
            // The seconds are shown in hours, minutes and seconds: 3725 gives "01:02:05". A
            // missing extra gives 0.
            binding.tvTime.setText(MyUtil.formatSeconds(getIntent().getIntExtra(SECONDS, 0)));
        }
        binding.back.setOnClickListener(v -> finish());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on each resume, so the result ad goes into this screen only while it is in front.
        AdManager.INSTANCE.showAD("pri_result", this, shown -> null);
    }
}

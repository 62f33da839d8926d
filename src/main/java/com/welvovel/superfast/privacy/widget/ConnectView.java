/*
 * A ConstraintLayout that inflates the connect button layout and reflects the VPN service state
 * with a center image, a status label, an animation and a running timer. changeState maps each
 * BaseService.State to these views. It also starts or resets the timer, writing the connect time
 * to MMKVUtil when a fresh connection begins. setChronometer reads that stored time back, so the
 * elapsed count can be rebuilt when the view is created again.
 */
package com.welvovel.superfast.privacy.widget;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.github.shadowsocks.bg.BaseService;
import com.welvovel.superfast.privacy.R;
import com.welvovel.superfast.privacy.databinding.ConnectViewBinding;
import com.welvovel.superfast.privacy.utils.MMKVUtil;
import com.welvovel.superfast.privacy.utils.MyUtil;

public class ConnectView extends ConstraintLayout {

    /**
     * Set by addView in every constructor, so the other methods can use it once construction ends.
     */
    public ConnectViewBinding binding;

    public ConnectView(@NonNull Context context) {
        super(context);
        addView(context);
    }

    public ConnectView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        addView(context);
    }

    public ConnectView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addView(context);
    }

    public final void addView(Context context) {
        // Inflating with this as root attaches the layout's views to this view, and the returned
        // view is this, so the binding is taken from it.
        View view = View.inflate(context, R.layout.connect_view, this);
        binding = ConnectViewBinding.bind(view);
        binding.ivCenterAnim.setImageAssetsFolder("images");
    }

    /**
     * 设置计时器
     */
    public void setChronometer() {
        binding.tvTime.setBase(MMKVUtil.getIns().getLastConnectTime());
        // Whole hours since connecting, worked out once, when the method runs. From one hour the
        // chronometer's own text has the hours (7,200,000 ms gives "2:00:00"), so below ten hours
        // only a leading zero is added: "02:00:00".
        int hour = (int) (((SystemClock.elapsedRealtime() - MMKVUtil.getIns().getLastConnectTime()) / 1000) / 60 / 60);
        // Under an hour the chronometer shows only minutes and seconds, so "05:30" becomes
        // "00:05:30".
        binding.tvTime.setFormat(hour > 9 ? "%s" : hour > 0 ? "0%s" : "00:%s");
        binding.tvTime.start();
    }

    /**
     * res is a drawable resource id shown as the country icon.
     */
    public void setCurService(int res) {
        binding.countryIc.setImageResource(res);
    }

    public void stopTimer() {
        binding.tvTime.stop();
    }

    /**
     * When timerContinue is true the timer is left as it is; states not listed leave the view
     * unchanged.
     */
    public void changeState(final BaseService.State state, boolean timerContinue) {
        switch (state) {
            case Idle:
            case Stopped:
                binding.ivCenterAnim.pauseAnimation();
                binding.ivCenterAnim.setVisibility(View.INVISIBLE);
                binding.ivCenter.setImageResource(R.mipmap.connect);
                binding.tvConnect.setText("Connect");
                if (!timerContinue) {
                    binding.tvTime.stop();
                    // Resets the shown text after stopping, because a stopped chronometer keeps
                    // its last value.
                    binding.tvTime.setText(MyUtil.formatSeconds(0));
                }
                break;
            case Connecting:
                binding.ivCenterAnim.setVisibility(View.VISIBLE);
                binding.ivCenterAnim.playAnimation();
                binding.ivCenter.setImageResource(R.mipmap.connect);
                binding.tvConnect.setText("Connecting");
                break;
            case Stopping:
                binding.ivCenterAnim.setVisibility(View.VISIBLE);
                binding.ivCenterAnim.playAnimation();
                binding.ivCenter.setImageResource(R.mipmap.connect);
                binding.tvConnect.setText("Stopping");
                break;
            case Connected:
                binding.ivCenterAnim.pauseAnimation();
                binding.ivCenterAnim.setVisibility(View.INVISIBLE);
                binding.ivCenter.setImageResource(R.mipmap.connect_on);
                binding.tvConnect.setText("Connected");
                if (!timerContinue) {
                    // The start time is stored before the timer starts so that setChronometer can
                    // later use it as the same base.
                    MMKVUtil.getIns().setLastConnectTime(SystemClock.elapsedRealtime());
                    binding.tvTime.setBase(SystemClock.elapsedRealtime());
                    // A fresh count starts at zero, so the under-an-hour format applies.
                    binding.tvTime.setFormat("00:%s");
                    binding.tvTime.start();
                }
                break;
            default:
                break;
        }
    }
}

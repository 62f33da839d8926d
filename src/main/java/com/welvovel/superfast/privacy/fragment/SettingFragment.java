/*
 * Settings screen with four text rows that share one click handler, which switches on the clicked
 * view id. Contact opens a mail composer when either of two known mail app packages is installed;
 * otherwise it shows the support address in a toast. Privacy opens PrivacyActivity, update opens
 * the app's store page, and share sends that same store link as a plain-text send intent.
 */
package com.welvovel.superfast.privacy.fragment;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.welvovel.superfast.privacy.R;
import com.welvovel.superfast.privacy.activity.PrivacyActivity;

import java.util.List;

public class SettingFragment extends BaseFragment implements View.OnClickListener {

    public TextView contact, privacy, update, share;

    @Override
    public void initView(View view) {
        contact = view.findViewById(R.id.contact);
        privacy = view.findViewById(R.id.privacy);
        update = view.findViewById(R.id.update);
        share = view.findViewById(R.id.share);

        // The fragment itself listens for all four rows, so a new row needs its own case in
        // onClick.
        contact.setOnClickListener(this);
        privacy.setOnClickListener(this);
        update.setOnClickListener(this);
        share.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_setting;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.contact:
                // ACTION_SENDTO with a mailto URI targets only apps that handle email, so without
                // one installed startActivity would have nothing to launch.
                boolean containEmail = isContainEmail();
                if (containEmail) {
                    Intent data = new Intent(Intent.ACTION_SENDTO);
                    data.setData(Uri.parse("mailto:support@mail.example"));
                    startActivity(data);
                } else {
                    Toast.makeText(getActivity(), "Contact us by email:support@mail.example", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.privacy:
                startActivity(new Intent(getActivity(), PrivacyActivity.class));
                break;
            case R.id.update:

                Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.welvovel.superfast.privacy");
                Intent mIntent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(mIntent);

                break;
            case R.id.share:
                Intent textIntent = new Intent(Intent.ACTION_SEND);
                textIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.welvovel.superfast.privacy");
                // The text/plain type lets any app that accepts shared text receive the link from
                // EXTRA_TEXT.
                textIntent.setType("text/plain");
                startActivity(textIntent);

                break;
        }
    }

    public final boolean isContainEmail() {
        PackageManager pm = getActivity().getPackageManager();
        // Flag 0 asks for basic package info only, and only the package names are compared.
        List<PackageInfo> packages = pm.getInstalledPackages(0);
        if (packages != null) {
            // Returns true at the first package equal to either name; it returns false only after
            // the whole list, or a null list, yields no match.
            for (PackageInfo info : packages) {
                String packageName = info.packageName;
                if (packageName.equals("com.android.email")) {
                    return true;
                } else if (packageName.equals("com.google.android.gm")) {
                    return true;
                }
            }
        }
        return false;
    }
}

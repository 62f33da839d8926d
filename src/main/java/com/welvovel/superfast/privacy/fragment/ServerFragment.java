/*
 * Shows a grid of selectable servers: a fixed "Smart" entry first, then one entry for each server
 * from DataCenter, copied field by field into ServerEntry objects. Tapping a cell highlights it at
 * once. After 700 ms it saves the country, city and host through MMKVUtil and tells the host
 * activity with the tag "server". The delayed work runs on handler, and destroyView empties that
 * queue, so no save fires once the fragment is destroyed.
 */
package com.welvovel.superfast.privacy.fragment;

import android.os.Handler;
import android.view.View;
import android.widget.GridView;

import com.welvovel.superfast.privacy.R;
import com.welvovel.superfast.privacy.adapter.GridAdapter;
import com.welvovel.superfast.privacy.bean.ServerEntry;
import com.welvovel.superfast.privacy.bean.ServerItemBean;
import com.welvovel.superfast.privacy.utils.DataCenter;
import com.welvovel.superfast.privacy.utils.MMKVUtil;

import java.util.ArrayList;
import java.util.List;

public class ServerFragment extends BaseFragment {

    public GridView gridView;
    public List<ServerEntry> servers = new ArrayList<>();
    public GridAdapter adapter;
    /**
     * Created with no Looper argument, so it posts to the looper of the thread that builds the
     * fragment.
     */
    public Handler handler=new Handler();
    @Override
    public void initView(View view) {
        gridView = view.findViewById(R.id.gridView);
    }

    @Override
    public void initData() {
        // servers outlives the view, so clearing it stops a second onViewCreated from appending a
        // duplicate list.
        servers.clear();

        // Position 0 is the automatic choice and is never given a host, so choosing it saves
        // whatever host ServerEntry holds by default.
        ServerEntry entry=new ServerEntry();
        entry.setCity("Smart");
        entry.setCountry("Smart");
        servers.add(entry);

        List<ServerItemBean> serverItems = DataCenter.INSTANCE.getAllServers();
        // Order is kept, so grid position i maps to serverItems entry i-1.
        for (int i=0;i<serverItems.size();i++){
            ServerEntry serverEntry=new ServerEntry();
            serverEntry.setCountry(serverItems.get(i).getCountry());
            serverEntry.setCity(serverItems.get(i).getChengshi());
            serverEntry.setHost(serverItems.get(i).getIp());
            serverEntry.setMethod(serverItems.get(i).getJiami());
            serverEntry.setPort(serverItems.get(i).getDuankou());
            serverEntry.setPassword(serverItems.get(i).getMima());
            servers.add(serverEntry);
        }
        adapter = new GridAdapter(getActivity(), servers);
        gridView.setAdapter(adapter);
        adapter.setOnGridItemClickListener(new GridAdapter.onGridItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                adapter.setSelection(position);
                adapter.notifyDataSetChanged();

                // The values are read now rather than inside the Runnable, so the save uses the
                // tapped entry even if servers is rebuilt during the delay.
                String            country=servers.get(position).getCountry();
                String            city=servers.get(position).getCity();
                String            host=servers.get(position).getHost();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        MMKVUtil.getIns().setServer(country,city,host);
                        correspondActivity.onResponseFragment("server");
                    }
                },700);
            }
        });

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_server;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
                // Showing the fragment again refreshes the grid and sets GridAdapter's shared
                // static isSelected flag.
                GridAdapter.isSelected = true;
            }
        }
    }

    @Override
    public void destroyView() {
        handler.removeCallbacksAndMessages(null);
        super.destroyView();
    }
}

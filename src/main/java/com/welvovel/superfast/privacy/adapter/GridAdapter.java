/*
 * Fills a grid with server entries, showing a flag, a country and a city in each cell, and
 * forwards taps to the listener. A cell's background and selected state come from one of two
 * sources. The one-shot clickTemp position wins first. Otherwise, while the static isSelected is
 * still true, the cell is highlighted if the VPN is connected and the cell's city matches the city
 * saved in MMKV. Calling setSelection switches the adapter from this connection-based highlight to
 * the click-based one.
 */
package com.welvovel.superfast.privacy.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.shadowsocks.Core;
import com.github.shadowsocks.bg.BaseService;
import com.welvovel.superfast.privacy.R;
import com.welvovel.superfast.privacy.bean.ServerEntry;
import com.welvovel.superfast.privacy.utils.MMKVUtil;

import java.util.List;

public class GridAdapter extends BaseAdapter {
    public onGridItemClickListener listener;
    public List<ServerEntry> serverList;
    public Context context;
    /**
     * -1 means no cell is marked as clicked.
     */
    public int clickTemp = -1;

    public GridAdapter(Context context, List<ServerEntry> list) {
        this.serverList = list;
        this.context = context;
    }

    public void setOnGridItemClickListener(onGridItemClickListener listener){
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return serverList.size();
    }

    @Override
    public Object getItem(int i) {
        return serverList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Static, so it is shared by every adapter instance. No code here sets it back to true after
     * setSelection sets it false, so the connected-city highlight then stays off.
     */
    public static boolean isSelected = true;

    public void setSelection(int position) {
        clickTemp = position;
        isSelected = false;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;

        if (view == null) {
            view = View.inflate(context, R.layout.item_grid, null);
            holder = new ViewHolder();
            holder.flag = view.findViewById(R.id.flag);
            holder.server = view.findViewById(R.id.server);
            holder.city = view.findViewById(R.id.city);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        holder.flag.setImageResource(serverList.get(position).getRectImageId(context));
        holder.server.setText(serverList.get(position).getCountry());
        // Cell 0 does not get city text from the list.
        if (position != 0){
            holder.city.setText(serverList.get(position).getCity());
        }

        // 点击过
        if (clickTemp == position) {
            view.setBackgroundResource(R.mipmap.bg_in_use);
            holder.server.setSelected(true);
            holder.city.setSelected(true);
            // Resetting clickTemp means the clicked highlight is applied on one render only. It is
            // reset only when position equals the parent's child count, as in a layout from the
            // top, and not by GridView's measure of position 0.
            if (viewGroup.getChildCount() == position) clickTemp = -1;
        } else {
            // 存储记录是否连接成功
            if (isSelected) {
                // Highlights a cell only when the VPN is connected and its city equals the last
                // city saved in MMKV.
                if (Core.INSTANCE.getCurState() == BaseService.State.Connected && serverList.get(position).getCity().equals(MMKVUtil.getIns().getLastCity())){
                    view.setBackgroundResource(R.mipmap.bg_in_use);
                    holder.server.setSelected(true);
                    holder.city.setSelected(true);
                } else {
                    view.setBackgroundResource(R.mipmap.bg_not_use);
                    holder.server.setSelected(false);
                    holder.city.setSelected(false);
                }
            } else {
                view.setBackgroundResource(R.mipmap.bg_not_use);
                holder.server.setSelected(false);
                holder.city.setSelected(false);
            }
        }

        // A fresh listener is set on every bind so that a recycled view reports its current
        // position; the listener field must be set before the first tap.
        view.setOnClickListener(v -> {
            listener.onItemClick(v,position);
        });

        return view;
    }

    //ui复用思想
    public class ViewHolder {
        public ImageView flag;
        public TextView server;
        public TextView city;
    }

    public interface onGridItemClickListener{
        void onItemClick(View v, int position);
    }
}

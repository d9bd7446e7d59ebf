/*
 * This BaseAdapter builds grid cells from maps. getView inflates a cell only when no recycled view
 * is given, then overwrites its icon and title from the map at that position.
 */
package com.talverix.hyeducation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talverix.hyeducation.R;

import java.util.HashMap;
import java.util.List;

/**
 * The cells of the "me" page's grid: each map holds an "icon" (a mipmap id) and a "title".
 */
public class MeAdapter extends BaseAdapter {
    private Context context;
    private List<HashMap<String, Object>> mList;

    public MeAdapter(Context context, List<HashMap<String, Object>> list) {
        this.context = context;
        this.mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled cells are fully rewritten below. The icon value must be an Integer: the cast
        // unboxes it, so a missing "icon" key gives null and throws.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.me_grid_item, parent, false);
        }
        ((ImageView) convertView.findViewById(R.id.me_grid_icon)).setImageResource((int) mList.get(position).get("icon"));
        ((TextView) convertView.findViewById(R.id.me_grid_title)).setText((String) mList.get(position).get("title"));
        return convertView;
    }
}

/*
 * Feeds a grid of install positions, each shown as a short name with an image, and opens a detail
 * screen for the tapped one. getView reuses rows through a ViewHolder stored in the view's tag. It
 * loads the image with Glide when a URL is present. On a tap it passes the position's name, query
 * type as text, address id and image URL to ElctricInquireDetailActivity.start.
 */
package com.synolor.zhidianbao.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fanwe.library.utils.SDCollectionUtil;
import com.synolor.zhidianbao.R;
import com.synolor.zhidianbao.model.InstallPositionModel;
import com.synolor.zhidianbao.utils.GlideUtil;
import com.synolor.zhidianbao.view.ElctricInquireDetailActivity;

import java.util.List;

public class GridElectricInquireAdapter extends BaseAdapter {

    Context context;
    List<InstallPositionModel> list;

    public GridElectricInquireAdapter(Context context, List<InstallPositionModel> list) {
        super();
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the grid shows no cells instead of failing.
        if (list == null)
            return 0;
        else
            return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // The holder goes into the view's tag so that a recycled view skips the findViewById
        // lookups on later binds.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_electric_inquire, null);
            holder.imageView = (ImageView) convertView.findViewById(R.id.iv_position);
            holder.textView = (TextView) convertView.findViewById(R.id.tv_position);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (!SDCollectionUtil.isEmpty(list)) {
            final InstallPositionModel m = list.get(position);
            holder.textView.setText(m.getShortName());

            // A recycled view may still show an earlier row's image, so an empty URL resets it to
            // the logo instead of leaving the old picture.
            if (!TextUtils.isEmpty(m.getImgUrl())) {

                GlideUtil.load(m.getImgUrl()).into(holder.imageView);
            } else {
                holder.imageView.setImageResource(R.drawable.ic_logo);
            }
            // The listener captures this row's model and is replaced on every bind, so a recycled
            // view opens the position it currently shows; the query type is turned into a String
            // by concatenation.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ElctricInquireDetailActivity.start(context, m.getShortName(), m.getQueryType() + "", m.getAddressId(), m.getImgUrl());
                }
            });
        }

        return convertView;
    }

    private static class ViewHolder {
        ImageView imageView;
        TextView textView;
    }
}

/*
 * Fills a grid of electricity-usage cells from parallel lists read at the same position: time
 * labels, usage values, and a ratio and difference against the previous period. Each cell shows
 * its label, a progress bar and the value with a unit suffix. When isMonth is set, a cell also
 * shows the ratio as a percent and the difference, in red with up icons if either is positive and
 * blue with down icons otherwise. updateData swaps all four lists and redraws, while isMonth stays
 * as set at construction.
 */
package com.synolor.zhidianbao.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.synolor.zhidianbao.R;

import java.util.List;

/**
 * GridView用适配器处理
 */
public class MonthElecGridAdapter extends BaseAdapter {
    /**
     * 下上下文环境
     */
    private Context mContext;
    /**
     * Fixed at construction; it decides whether the comparison icons and texts are shown at all.
     */
    boolean isMonth;
    /**
     * time, previouRatio and previouDiffer are indexed by the same position as value, so they need
     * at least value.size() entries; the two comparison lists are read only when isMonth is true.
     */
    List<String> time;
    List<Float> value;
    List<Float> previouRatio;
    List<Float> previouDiffer;
    LinearLayout.LayoutParams params;
    /**
     * 填充数据使用
     */
    private LayoutInflater mInflater;


    public MonthElecGridAdapter(Context Context, List<String> time, List<Float> value, List<Float> previouRatio, List<Float> previouDiffer, boolean isMonth) {
        this.isMonth = isMonth;
        this.time = time;
        this.value = value;
        this.previouRatio = previouRatio;
        this.previouDiffer = previouDiffer;
        mContext = Context;
        mInflater = LayoutInflater.from(mContext);
    }

    public void updateData(List<String> time, List<Float> value, List<Float> previouRatio, List<Float> previouDiffer) {
        this.time = time;
        this.value = value;
        this.previouRatio = previouRatio;
        this.previouDiffer = previouDiffer;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The cell count comes from value alone.
        return value.size();
    }

    @Override
    public Object getItem(int position) {
        return value.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    static class ViewHolder {

        @BindView(R.id.text_day)
        TextView textDay;
        @BindView(R.id.progressBar)
        ProgressBar progressBar;
        @BindView(R.id.text_progress_txt)
        TextView textProgressTxt;
        @BindView(R.id.image_adddelete)
        ImageView imageAdddelete;
        @BindView(R.id.text_predegree)
        TextView textPredegree;
        @BindView(R.id.image_updown)
        ImageView imageUpdown;
        @BindView(R.id.text_updegree)
        TextView textUpdegree;

        ViewHolder(View view) {

            ButterKnife.bind(this, view);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A fresh row is inflated and bound on every call and convertView is ignored, so nothing
        // carries over from recycling.
        convertView = mInflater.inflate(R.layout.item_gridview_month_elec, null);
        ViewHolder holder = new ViewHolder(convertView);
        holder.textDay.setText(time.get(position) + "");
        // intValue truncates, so a small usage such as 0.4 would give 0. Values in (0, 1] are
        // therefore shown as 1, so nonzero usage stays visible. Other values are truncated, so
        // 23.7 gives 23.
        if (value.get(position) > 0 && value.get(position) <= 1) {
            holder.progressBar.setProgress(1);
        } else {
            holder.progressBar.setProgress(Float.valueOf(value.get(position)).intValue());
        }

        holder.textProgressTxt.setText(value.get(position) + "度");

        //是否显示月数据
        if (isMonth) {
            holder.textPredegree.setVisibility(View.VISIBLE);
            holder.textUpdegree.setVisibility(View.VISIBLE);
            holder.imageUpdown.setVisibility(View.VISIBLE);
            holder.imageAdddelete.setVisibility(View.VISIBLE);
            float up = previouRatio.get(position);
            float pre = previouDiffer.get(position);
            // A positive ratio or a positive difference selects the up style. Both zero or
            // negative select down: ratio -3.5 with difference 0 gives blue down icons.
            if (up > 0 || pre > 0) {
                holder.imageAdddelete.setImageResource(R.drawable.useadd);
                holder.imageUpdown.setImageResource(R.drawable.icon_year_up);
                holder.textUpdegree.setTextColor(Color.RED);
                holder.textPredegree.setTextColor(Color.RED);
            } else {
                holder.imageAdddelete.setImageResource(R.drawable.usedelete);
                holder.imageUpdown.setImageResource(R.drawable.icon_year_down);
                holder.textUpdegree.setTextColor(Color.BLUE);
                holder.textPredegree.setTextColor(Color.BLUE);
            }

            // Direction is shown by icon and colour, so the texts show the magnitude only: ratio
            // -3.5 displays "3.5%".
            if (up < 0) {
                holder.textUpdegree.setText(getPrice(-up) + "%");
            } else {
                holder.textUpdegree.setText(getPrice(up) + "%");
            }
            if (pre < 0) {
                holder.textPredegree.setText(getPrice(-pre) + "度");
            } else {
                holder.textPredegree.setText(getPrice(pre) + "度");
            }

        } else {
            // INVISIBLE rather than GONE keeps the space, so cells in both modes have the same
            // layout.
            holder.textPredegree.setVisibility(View.INVISIBLE);
            holder.textUpdegree.setVisibility(View.INVISIBLE);
            holder.imageUpdown.setVisibility(View.INVISIBLE);
            holder.imageAdddelete.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }

    /**
     * Plain float-to-text concatenation with no rounding: 12.0f gives "12.0".
     */
    public String getPrice(float f) {
        return f + "";
    }


}

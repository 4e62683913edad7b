/*
 * Fills a grid with one usage cell per entry of value, labelling cell n with n+1 and a month
 * suffix. Each cell picks red up icons or blue down icons from the ratio and difference at the
 * same position and shows the value with a unit suffix. The ratio and difference texts are filled
 * in but then hidden. No method swaps the lists after construction.
 */
package com.synolor.zhidianbao.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.synolor.zhidianbao.R;

import java.util.List;

/**
 * GridView用适配器处理
 */
public class YearElecGridAdapter extends BaseAdapter {
    /**
     * 下上下文环境
     */
    private Context mContext;

    /**
     * previouRatio and previouDiffer are read at every position below value.size(), so they need
     * at least that many entries.
     */
    List<Float> value;
    List<Float> previouRatio;
    List<Float> previouDiffer;
    LinearLayout.LayoutParams params;
    /**
     * 填充数据使用
     */
    private LayoutInflater mInflater;


    public YearElecGridAdapter(Context Context, List<Float> value, List<Float> previouRatio, List<Float> previouDiffer) {
        this.value = value;
        this.previouRatio = previouRatio;
        this.previouDiffer = previouDiffer;
        mContext = Context;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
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
        @BindView(R.id.text_month)
        TextView textMonth;
        @BindView(R.id.text_degree)
        TextView textDegree;
        @BindView(R.id.image_adddelete)
        ImageView imageAdddelete;
        @BindView(R.id.text_predegree)
        TextView textPredegree;
        @BindView(R.id.image_updown)
        ImageView imageUpdown;
        @BindView(R.id.text_updegree)
        TextView textUpdegree;

        @BindView(R.id.lin_year_top)
        LinearLayout linYearTop;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Each call inflates and binds a new row, so nothing from a recycled view is reused.
        convertView = mInflater.inflate(R.layout.item_gridview_year_elec, null);
        ViewHolder holder = new ViewHolder(convertView);
        // The label comes from the position, not the data: position 0 shows "1月".
        holder.textMonth.setText((position + 1) + "月");


        float up = previouRatio.get(position);
        float pre = previouDiffer.get(position);
        // A positive ratio or a positive difference selects the up style, and anything else
        // selects down: ratio 0 with difference -8 gives blue down icons.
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

        // Removing every "-" from the text leaves the magnitude, because direction is carried by
        // icon and colour: -12.5 shows "12.5度".
        if (previouDiffer != null && previouDiffer.size() > position) {
            float preF = previouDiffer.get(position);
            String pre1 = preF + "";
            holder.textPredegree.setText(pre1.replaceAll("-", "") + "度");
        }
        // GONE hides the text and frees its space, so the icons alone show the comparison.
        holder.textPredegree.setVisibility(View.GONE);


        // The ratio also loses its minus sign, so -4.0 shows "4.0%" before being hidden.
        float upF = previouRatio.get(position);
        String upS = upF + "";
        holder.textUpdegree.setText(upS.replaceAll("-", "") + "%");
        holder.textUpdegree.setVisibility(View.GONE);
        holder.textDegree.setText(value.get(position) + "度");

        return convertView;
    }
}

/*
 * Shows install addresses as a checkable list in which tapping either the row or its checkbox
 * toggles that address. The check flag lives in the InstallPositionModel objects, not in the
 * adapter, so updateCheck, setCheck and resetAdapter all change the shared models and getView
 * redraws from them. A caller can preselect by id with setCheck, clear everything with
 * resetAdapter, and read the selection back as int ids with getCheckAddress.
 */
package com.synolor.zhidianbao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synolor.zhidianbao.R;
import com.synolor.zhidianbao.model.InstallPositionModel;
import com.synolor.zhidianbao.utils.Logs;

import java.util.ArrayList;
import java.util.List;

public class ListElecAddGroupAdapter extends BaseAdapter {

    Context context;
    List<InstallPositionModel> list;

    public ListElecAddGroupAdapter(Context context, List<InstallPositionModel> list) {
        super();
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // Only getCount tolerates a null list; the other methods iterate or index it directly.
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

    /**
     * Flips the model's flag and notifies, so every visible row re-reads its state in getView.
     */
    public void updateCheck(InstallPositionModel model) {
        if (model.getCheck())
            model.setCheck(false);
        else
            model.setCheck(true);

        notifyDataSetChanged();
    }

    /**
     * Checks every model whose id equals a trimmed entry, keeps existing checks, then scrolls to
     * the last match found. For example, with ids {"5","9"}, id 5 at index 2 and id 9 at index 7,
     * both are checked and the list scrolls to 7, because "9" is visited last. With no match the
     * scroll goes to 0. A null array returns without redrawing.
     */
    public void setCheck(String[] address, ListView listView) {
        if (address == null) {
            return;
        }
        int locationPoi = 0;
        for (int i = 0; i < address.length; i++) {
            for (int j = 0; j < list.size(); j++) {
                InstallPositionModel model = list.get(j);
                if (model.getAddressId().equals(address[i].toString().trim())) {
                    model.setCheck(true);
                    locationPoi = j;
                }
            }
        }
        notifyDataSetChanged();
        if (listView != null) {
            listView.setSelection(locationPoi);
        }
    }

    /**
     * Clears every flag in the shared models, so the cleared state persists in the list passed in.
     */
    public void resetAdapter() {
        for (InstallPositionModel model : list) {
            model.setCheck(false);
        }
        notifyDataSetChanged();
    }

    /**
     * Gathers checked ids in list order, then parses each one. A non-numeric id makes
     * Integer.valueOf throw NumberFormatException, and an empty selection yields a zero-length
     * array.
     */
    public int[] getCheckAddress() {
        ArrayList<String> address = new ArrayList<>();
        for (InstallPositionModel model : list) {
            if (model.getCheck()) {
                address.add(model.getAddressId());
            }
        }
        int[] addressIds = new int[address.size()];
        int i = 0;
        for (String str : address) {
            addressIds[i] = Integer.valueOf(str);
            Logs.d("ElecAddActivity", "addressIds_" + Integer.valueOf(str));
            i++;
        }
        return addressIds;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_address_list, null);
            holder.rl_container = (RelativeLayout) convertView.findViewById(R.id.rl_container);
            holder.tv_shotname = (TextView) convertView.findViewById(R.id.tv_shotname);
            holder.tv_addressName = (TextView) convertView.findViewById(R.id.tv_addressName);
            holder.cb_check_man = (CheckBox) convertView.findViewById(R.id.cb_check_man);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Each bind re-applies the check state and rebinds both listeners, so a recycled row acts
        // on its current model.
        final InstallPositionModel mInstallPositionModel = list.get(position);
        holder.cb_check_man.setChecked(mInstallPositionModel.getCheck());
        holder.tv_shotname.setText(mInstallPositionModel.getShortName() + "");
        // Shared addresses get a suffix appended to the name.
        if (mInstallPositionModel.getShared()) {
            holder.tv_addressName.setText(mInstallPositionModel.getAddressName() + "(共享)");
        } else {
            holder.tv_addressName.setText(mInstallPositionModel.getAddressName() + "");
        }
        holder.rl_container.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                updateCheck(mInstallPositionModel);
            }
        });

        // The box's own toggle is overwritten by setChecked on the redraw that updateCheck
        // triggers, which keeps it in step with the model.
        holder.cb_check_man.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                updateCheck(mInstallPositionModel);
            }
        });

        return convertView;
    }

    private static class ViewHolder {
        RelativeLayout rl_container;
        TextView tv_shotname;
        TextView tv_addressName;
        CheckBox cb_check_man;
    }
}

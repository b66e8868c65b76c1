/*
 * Lists each EditRuleInfo as a name with a three-way radio group. Port 1 checks the first button,
 * 0 the third, and any other value the second. A user change writes the new port into the shared
 * EditRuleInfo, then tells the callback. The holder's binding flag keeps the checks made while
 * binding from counting as user changes.
 */
package com.belrifen.home.adapter.plug;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.belrifen.home.R;
import com.belrifen.home.bean.EditRuleInfo;

import java.util.List;

/**
 * The sockets of a strip's rule, one row each: on, unchanged or off.
 */
public class EditSixPowerPlugPortAdapter extends RecyclerView.Adapter<EditSixPowerPlugPortAdapter.PortHolder> {

    public interface EditSixPowerAdapterCallBack {
        /** port: 1 on, 2 unchanged, 0 off for the socket at position. */
        void onClickEditPort(int position, int port);
    }

    private Context mContext;
    /**
     * Shared with the caller; the radio listener writes port values straight into these objects.
     */
    private List<EditRuleInfo> mList;
    private EditSixPowerAdapterCallBack mCallBack;

    public EditSixPowerPlugPortAdapter(Context context, List<EditRuleInfo> list) {
        this.mContext = context;
        this.mList = list;
    }

    public void setCallBackListener(EditSixPowerAdapterCallBack callBack) {
        this.mCallBack = callBack;
    }

    @Override
    public PortHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PortHolder(LayoutInflater.from(mContext).inflate(R.layout.item_edit_rule_port, parent, false));
    }

    @Override
    public void onBindViewHolder(PortHolder holder, int position) {
        EditRuleInfo info = mList.get(position);
        holder.nameTv.setText(info.getName());
        // RadioGroup.check fires the change listener. With binding set, the listener returns
        // early, so rebinding a reused row neither rewrites data nor calls the callback.
        holder.binding = true;
        // Port 2, or any value other than 0 and 1, shows as the middle button.
        holder.portRg.check(info.getPort() == 1 ? R.id.radio_group_edit_rules_one
                : info.getPort() == 0 ? R.id.radio_group_edit_rules_three : R.id.radio_group_edit_rules_two);
        holder.binding = false;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class PortHolder extends RecyclerView.ViewHolder {

        TextView nameTv;
        RadioGroup portRg;
        boolean binding;

        PortHolder(View itemView) {
            super(itemView);
            nameTv = (TextView) itemView.findViewById(R.id.edit_rule_port_name);
            portRg = (RadioGroup) itemView.findViewById(R.id.edit_rule_port_rg);
            portRg.setOnCheckedChangeListener((group, checkedId) -> {
                if (binding) {
                    return;
                }
                // Maps the buttons back to ports: first gives 1, third gives 0, anything else
                // gives 2. For example, choosing the third button stores port 0.
                int port = checkedId == R.id.radio_group_edit_rules_one ? 1 : checkedId == R.id.radio_group_edit_rules_three ? 0 : 2;
                mList.get(getAdapterPosition()).setPort(port);
                if (mCallBack != null) {
                    mCallBack.onClickEditPort(getAdapterPosition(), port);
                }
            });
        }
    }
}

/*
 * Lists candidate positions with a name, an optional distance from the user's location, and an
 * address, and tracks one selected row. Callers configure it through setMyLocation, setSelected
 * and setCanSelect. None of these refresh the list, so each takes effect on the next bind. Every
 * row is tagged with its adapter position, and onClick turns that tag into the new selection,
 * rebinds all rows so only that row can show the check icon, then reports the position to the
 * OnItemSelectedListener.
 */
package com.obdario.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.sdk.utils.StringUtils;
import com.baidu.mapapi.model.LatLng;
import com.obdario.R;
import com.obdario.common.entity.PositionEntity;
import com.obdario.common.util.ComputeLocationDistanceUtil;

import java.util.List;

public class SelectPositionAdapter extends RecyclerView.Adapter<SelectPositionAdapter.ViewHolder> implements View.OnClickListener {

    private Context context;
    private List<PositionEntity> dataList;
    private OnItemSelectedListener onItemSelectedListener;
    private double myLatitude, myLongitude;
    /**
     * -1 matches no position, so no row shows the check icon until one is chosen.
     */
    private int selected = -1;
    /**
     * Defaults to false, which hides the check icon entirely.
     */
    private boolean canSelect;

    public SelectPositionAdapter(Context context, List<PositionEntity> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    public void setMyLocation(double myLatitude, double myLongitude) {
        this.myLatitude = myLatitude;
        this.myLongitude = myLongitude;
    }

    public void setSelected(int index) {
        selected = index;
    }

    public void setCanSelect(boolean canSelect) {
        this.canSelect = canSelect;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_select_position, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        PositionEntity entity = dataList.get(position);
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(this);
        holder.nameView.setText(StringUtils.getNotNullString(entity.getName()));

        String address = StringUtils.getNotNullString(entity.getAddress());
        // Both coordinates must be above zero. The default 0 before setMyLocation is called, or
        // any zero or negative value, leaves the address without a distance prefix.
        if (myLatitude > 0 && myLongitude > 0) {
            LatLng myPos = new LatLng(myLatitude, myLongitude);
            LatLng position_ = new LatLng(entity.getLatitude(), entity.getLongitude());
            // The distance result is multiplied by 1000, truncated to an int and shown in metres.
            // For example, 1.2345 becomes 1234 and reads "1234m", while 0.0456 becomes 45 and
            // falls under the fixed "100m内" label.
            int distance = (int) (ComputeLocationDistanceUtil.getDistance(myLatitude, myLongitude, entity.getLatitude(), entity.getLongitude()) * 1000);
            String distanceStr;
            if (distance < 100) {
                distanceStr = "100m内";
            } else {
                distanceStr = distance + "m";
            }
            // Yields "1234m | address" when there is an address, or the distance alone when the
            // address is empty.
            if (StringUtils.isNotEmpty(address)) {
                address = distanceStr + " | " + address;
            } else {
                address = distanceStr;
            }
        }
        holder.addressView.setText(address);

        // GONE removes the icon from the layout when selection is off. INVISIBLE keeps its space
        // on unselected rows, so the text does not shift when the check moves.
        if (canSelect) {
            if (selected == position) {
                holder.selectIcon.setVisibility(View.VISIBLE);
            } else {
                holder.selectIcon.setVisibility(View.INVISIBLE);
            }
        } else {
            holder.selectIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getTag() instanceof Integer) {
            // The selection changes on any tap, even when canSelect is false. The icon then stays
            // hidden, but the listener is still told.
            selected = (int) v.getTag();
            notifyDataSetChanged();
            if (onItemSelectedListener != null) {
                onItemSelectedListener.onItemSelected(selected);
            }
        }
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener l) {
        onItemSelectedListener = l;
    }

    public interface OnItemSelectedListener {
        void onItemSelected(int position);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private TextView nameView, addressView;
        private ImageView selectIcon;

        public ViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.name_view);
            addressView = (TextView) itemView.findViewById(R.id.address_view);
            selectIcon = (ImageView) itemView.findViewById(R.id.select_icon);
        }
    }
}

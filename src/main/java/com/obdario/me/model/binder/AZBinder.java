/*
 * Binds plain strings into single-text rows of a multitype RecyclerView list. On each bind it
 * records the string's adapter position in a map that callers read through getAzMap. The map keeps
 * the last position bound for each string, so a duplicate string keeps only its latest position.
 * Strings whose rows were never bound have no entry.
 */
package com.obdario.me.model.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obdario.R;
import com.obdario.control.tools.AppLogs;

import java.util.HashMap;

import me.drakeet.multitype.ItemViewBinder;

public class AZBinder extends ItemViewBinder<String, AZBinder.ViewHolder> {

    /**
     * Filled only as rows are bound, so it reflects the positions seen so far rather than the
     * whole list.
     */
    private HashMap<String, Integer> azMap = new HashMap<>();

    public HashMap<String, Integer> getAzMap(){
        return azMap;
    }

    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_az, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull String item) {
        holder.itemView.getContext();

        holder.tv_az.setText(item);
        // Overwrites any earlier entry for the same text, so a later bind of a duplicate string
        // replaces its position.
        azMap.put(item, getPosition(holder));
        AppLogs.PrintLog("Tomas","getPosition=="+getPosition(holder));
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_az;

        ViewHolder(View itemView) {
            super(itemView);
            tv_az = (TextView) itemView.findViewById(R.id.tv_az);
        }
    }
}

/*
 * Binds plain strings into label rows for the MultiType ItemViewBinder system, coloring each label
 * by a style index. setClazzTag fills a name-to-index map from tag beans, setType sets a fallback
 * index, and onBindViewHolder picks the index for each string before choosing a background shape
 * and a text color. The index is kept as binder-wide state, so it carries from one bound row to
 * the next rather than being held per item.
 */
package com.obdario.me.model.binder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obdario.R;
import com.obdario.me.model.bean.ClazzTagBean;

import java.util.HashMap;

import me.drakeet.multitype.ItemViewBinder;

public class LabelBinder extends ItemViewBinder<String, LabelBinder.ViewHolder> {

    /**
     * Maps a label name to a style index from 0 to 6; a later tag with the same name replaces the
     * earlier index.
     */
    private HashMap<String,Integer> map = new HashMap<String, Integer>();

    /**
     * Style index used when the bound string has no entry in map; each bound string that does have
     * an entry also overwrites it.
     */
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Registers one tag's name under the index of its type string. Null beans, empty names and
     * empty types are ignored, and a type outside the seven listed adds nothing. For example, a
     * tag of type ext_music is stored as 2, so that name is later drawn with shape_label_bg3 and
     * label_text_3.
     */
    public void setClazzTag(ClazzTagBean clazzTag) {
        if (clazzTag==null||TextUtils.isEmpty(clazzTag.getName())||TextUtils.isEmpty(clazzTag.getType())){
            return;
        }
        switch (clazzTag.getType()){
            case "ext_tags":
                map.put(clazzTag.getName(),0);
                break;
            case "ext_sport":
                map.put(clazzTag.getName(),1);
                break;
            case "ext_music":
                map.put(clazzTag.getName(),2);
                break;
            case "ext_food":
                map.put(clazzTag.getName(),3);
                break;
            case "ext_movie":
                map.put(clazzTag.getName(),4);
                break;
            case "ext_book":
                map.put(clazzTag.getName(),5);
                break;
            case "ext_tour":
                map.put(clazzTag.getName(),6);
                break;
        }

    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_label, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull String item) {
        Context context = holder.itemView.getContext();
        // Once map holds any entry, a registered item's index replaces type, and the last bound value
        // stays in type afterwards.
        if (map.size()>0){
            Integer index = map.get(item);
            if (index != null){
                type = index;
            }
        }
        // Indexes 0 to 7 each select one background and text color pair; any other value matches
        // no case, so the view keeps whatever style it had before.
        switch (type){
            case 0:
                setLabel(holder,context,R.drawable.shape_label_bg1, R.color.label_text_1);
                break;
            case 1:
                setLabel(holder,context,R.drawable.shape_label_bg2,R.color.label_text_2);
                break;
            case 2:
                setLabel(holder,context,R.drawable.shape_label_bg3,R.color.label_text_3);
                break;
            case 3:
                setLabel(holder,context,R.drawable.shape_label_bg4,R.color.label_text_4);
                break;
            case 4:
                setLabel(holder,context,R.drawable.shape_label_bg5,R.color.label_text_5);
                break;
            case 5:
                setLabel(holder,context,R.drawable.shape_label_bg6,R.color.label_text_6);
                break;
            case 6:
                setLabel(holder,context,R.drawable.shape_label_bg7,R.color.label_text_7);
                break;
            case 7:
                setLabel(holder,context,R.drawable.shape_label_bg8,R.color.label_text_8);
                break;
        }

        holder.tv_label.setText(item);
    }

    private void setLabel(@NonNull ViewHolder holder, Context context, int redId, int colorId) {
        holder.tv_label.setBackgroundResource(redId);
        // Resolves the color resource id through the context's resources before applying it as the
        // text color.
        holder.tv_label.setTextColor(context.getResources().getColor(colorId));
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_label;

        ViewHolder(View itemView) {
            super(itemView);
            tv_label = itemView.findViewById(R.id.tv_label);
        }
    }
}

/*
 * Binds a LabelTitleBean into a header row that shows a category icon and a title followed by two
 * counts. Both bind paths end in refreshData, which turns the bean's type into a drawable and a
 * category name and then formats the counts after the name. LabelTitleBean carries the type, the
 * two counts and a list of strings, and it is Serializable.
 */
package com.obdario.me.model.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.sdk.utils.log.RensaVioLog;
import com.obdario.R;
import com.obdario.common.util.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

public class LabelTitleBinder extends ItemViewBinder<LabelTitleBinder.LabelTitleBean, LabelTitleBinder.ViewHolder> implements View.OnClickListener {

    public static final String TAG = "LabelTitleBinder";

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.binder_label_title, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull LabelTitleBean item, @NonNull List<Object> payloads) {
        super.onBindViewHolder(holder, item, payloads);
        RensaVioLog.d(TAG,"payloads=="+payloads.size());
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull LabelTitleBean item) {
        refreshData(holder,item);
    }

    private void refreshData(@NonNull ViewHolder holder, @NonNull LabelTitleBean item) {
        // The starting icon and title are the same as the type 1 case, so any type outside 1 to 6
        // shows the SPORTS icon and text.
        int resid = R.drawable.label_interest_motion;
        String title = getTitle(LabelTitleBean.SPORTS, item.getSize(), item.getCount());
        switch (item.getType()){
            case 1:
                resid = R.drawable.label_interest_motion;
                title = getTitle(LabelTitleBean.SPORTS,item.getSize(),item.getCount());
                break;
            case 2:
                resid = R.drawable.label_interest_music;
                title = getTitle(LabelTitleBean.MUSIC,item.getSize(),item.getCount());
                break;
            case 3:
                resid = R.drawable.label_interest_food;
                title = getTitle(LabelTitleBean.FOOD,item.getSize(),item.getCount());
                break;
            case 4:
                resid = R.drawable.label_interest_film;
                title = getTitle(LabelTitleBean.MOVIE,item.getSize(),item.getCount());
                break;
            case 5:
                resid = R.drawable.label_interest_book;
                title = getTitle(LabelTitleBean.BOOK,item.getSize(),item.getCount());
                break;
            case 6:
                resid = R.drawable.label_interest_travel;
                title = getTitle(LabelTitleBean.TOUR,item.getSize(),item.getCount());
                break;
        }
        RensaVioLog.d(TAG,"resid=="+resid+" title=="+title);
        holder.iv_label_title.setImageResource(resid);
        holder.tv_label_title.setText(StringUtil.getNotNullString(title));
    }

    /**
     * Appends the two numbers in parentheses, separated by a slash with no spaces. For example,
     * MUSIC with size 3 and count 10 gives the MUSIC text followed by (3/10).
     */
    private String getTitle(String title, int size,int count){

        return  title+"("+size+"/"+count+")";
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Data for one title row: type picks the category in refreshData (1 to 6), while size and
     * count fill the two slots of the (size/count) suffix.
     */
    public static class LabelTitleBean implements Serializable {

        /**
         * Category names used as the title prefix, one for each type from 1 to 6 in refreshData.
         */
        public static final String SPORTS = "运动";
        public static final String MUSIC = "音乐";
        public static final String FOOD = "美食";
        public static final String MOVIE = "电影";
        public static final String BOOK = "书籍和动漫";
        public static final String TOUR = "旅行足迹";

        private int type;
        private ArrayList<String> itemDatas;
        private int size;
        private int count;

        /**
         * This constructor leaves itemDatas null until setItemDatas is called.
         */
        public LabelTitleBean(int type, int size, int count) {
            this.type = type;
            this.size = size;
            this.count = count;
        }

        public ArrayList<String> getItemDatas() {
            return itemDatas;
        }

        public void setItemDatas(ArrayList<String> itemDatas) {
            this.itemDatas = itemDatas;
        }

        public int getSize() {
            return size;
        }

        public void setSize(int size) {
            this.size = size;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

    /**
     * Holds the title text view and the icon view, found once when the row view is created.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_label_title;
        ImageView iv_label_title;

        ViewHolder(View itemView) {
            super(itemView);
            tv_label_title = itemView.findViewById(R.id.tv_label_title);
            iv_label_title = itemView.findViewById(R.id.iv_label_title);
        }
    }

}

package com.obdario.me.view.adapter;

import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;

import com.obdario.nearby.entity.UserBaseInfo;

import java.util.List;

/**
 * 按首字母分组的列表适配器基类：数据为已按首字母排好序的用户，
 * 供字母索引条定位（getSortLettersFirstPosition）和分组标题（getSortLetters）使用。
 */
public abstract class AZBaseAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    protected List<UserBaseInfo> mDataList;

    public AZBaseAdapter(List<UserBaseInfo> dataList) {
        mDataList = dataList;
    }

    public List<UserBaseInfo> getDataList() {
        return mDataList;
    }

    /**
     * 某一行的首字母，没有时为空串。
     */
    public String getSortLetters(int position) {
        if (mDataList == null || position < 0 || position >= mDataList.size()) {
            return "";
        }
        String letter = mDataList.get(position).getFirstLetter();
        return letter == null ? "" : letter;
    }

    /**
     * 首字母为 letter 的第一行，没有则返回 -1。
     */
    public int getSortLettersFirstPosition(String letter) {
        if (mDataList == null || TextUtils.isEmpty(letter)) {
            return -1;
        }
        for (int i = 0; i < mDataList.size(); i++) {
            if (letter.equals(mDataList.get(i).getFirstLetter())) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }
}

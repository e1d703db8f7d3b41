/*
 * Tells BaseQuickDiffCallback how to compare two lists of BlogEntity. Rows are the same item when
 * their ids are equal, and their contents match only when their praises are equal. Changes in any
 * other field are therefore not reported as content changes.
 */
package com.obdario.dynamic.adapter.diff;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.diff.BaseQuickDiffCallback;
import com.obdario.dynamic.entity.BlogEntity;

import java.util.List;

public class DiffBlogEntityCallback extends BaseQuickDiffCallback<BlogEntity> {
    public DiffBlogEntityCallback(List<BlogEntity> newList) {
        super(newList);
    }

    @Override
    protected boolean areItemsTheSame(@NonNull BlogEntity oldItem, @NonNull BlogEntity newItem) {
        // getId() on the old item must not be null, or equals throws a NullPointerException.
        return oldItem.getId().equals(newItem.getId());
    }

    @Override
    protected boolean areContentsTheSame(@NonNull BlogEntity oldItem, @NonNull BlogEntity newItem) {
        // Only praises is compared, and the old item's getPraises() must be non-null.
        return oldItem.getPraises().equals(newItem.getPraises());
    }
    @Nullable
    @Override
    protected Object getChangePayload(@NonNull BlogEntity oldItem, BlogEntity newItem) {
        return super.getChangePayload(oldItem, newItem);
    }
}

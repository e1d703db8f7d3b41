package com.obdario.nearby;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.LinkedHashMap;
import java.util.Map;

import me.drakeet.multitype.MultiTypeAdapter;

/** The profile page's tests: reads the sections its list (userinfo_recyclerView) shows, as the user scrolls to each. */
public abstract class ProfileTestBase extends NearbyTestBase {

    /** Each section shown, by its bean's simple name (a number added when one repeats), with the texts it shows. */
    protected Map<String, String> sections() {
        RecyclerView rv = (RecyclerView) view("userinfo_recyclerView");
        MultiTypeAdapter adapter = (MultiTypeAdapter) rv.getAdapter();
        Map<String, String> out = new LinkedHashMap<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            rv.scrollToPosition(i);
            idle();
            RecyclerView.ViewHolder vh = rv.findViewHolderForAdapterPosition(i);
            StringBuilder sb = new StringBuilder();
            if (vh != null) {
                texts(vh.itemView, sb);
            }
            String name = adapter.getItems().get(i).getClass().getSimpleName();
            out.put(out.containsKey(name) ? name + i : name, sb.toString());
        }
        rv.scrollToPosition(0);
        idle();
        return out;
    }

    private static void texts(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            sb.append(((TextView) v).getText()).append('|');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), sb);
            }
        }
    }
}

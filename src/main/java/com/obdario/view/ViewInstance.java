package com.obdario.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.obdario.view.photo.View_UserAlbumManager;

/**
 * @name                 : ViewInstance <br>
 *                          按页面标签创建容器中的页面，并通过 Container_Activity 打开
 */

public class ViewInstance {

    /**
     * 打开一个由 Container_Activity 承载的页面，标签放在 "EventChildTag" 中。
     */
    public static void StartActivity(ViewEventTag tag, Context context, Intent intent) {
        Intent in = prepare(tag, context, intent);
        if (!(context instanceof Activity)) {
            in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(in);
    }

    /**
     * 同上，结果回到 activity 的 onActivityResult。
     */
    public static void StartActivityForResult(ViewEventTag tag, Intent intent, Activity activity, int requestCode) {
        activity.startActivityForResult(prepare(tag, activity, intent), requestCode);
    }

    /**
     * 按标签创建容器内的页面；没有对应页面的标签返回 null。
     */
    public static Object CreateView(ViewEventTag tag, Container_Activity activity, Intent intent) {
        if (tag == null) {
            return null;
        }
        switch (tag) {
            case View_UserPhoto:
                return new View_UserAlbumManager(activity, activity);
            default:
                return null;
        }
    }

    private static Intent prepare(ViewEventTag tag, Context context, Intent intent) {
        Intent in = intent == null ? new Intent() : intent;
        in.setClass(context, Container_Activity.class);
        in.putExtra("EventChildTag", (tag == null ? ViewEventTag.NONE : tag).name());
        return in;
    }
}

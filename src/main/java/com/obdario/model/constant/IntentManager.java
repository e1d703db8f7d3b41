package com.obdario.model.constant;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.obdario.control.init.ApplicationBase;
import com.obdario.dynamic.entity.BlogEntity;
import com.obdario.dynamic.view.Multipic_LookBigImage;
import com.obdario.more.view.PhotosActivity;
import com.obdario.user.model.UserPhotos;

/**
 * 打开看大图的页面
 */
public class IntentManager {

    /**
     * 查看用户相册大图（PhotosActivity）
     *
     * @param photos    相册
     * @param position  打开时显示的一张
     * @param nickname  用户昵称
     * @param fromIndex 来源（KEY_PHOTOS_FROM_INDEX）
     */
    public static void toPhotos(UserPhotos photos, int position, String nickname, int fromIndex) {
        Context context = ApplicationBase.ctx;
        Intent intent = new Intent(context, PhotosActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("userPhotos", photos);
        intent.putExtra("curretPage", position);
        intent.putExtra("userNickname", nickname);
        intent.putExtra("KEY_PHOTOS_FROM_INDEX", fromIndex);
        context.startActivity(intent);
    }

    /**
     * 动态多图查看（Multipic_LookBigImage）
     *
     * @param photos     图片
     * @param position   打开时显示的一张
     * @param formIndex  来源
     * @param chooseSize 已选的张数，0 表示未选
     * @param blogEntity 所属动态，可为 null
     */
    public static void MultiPicLook(UserPhotos photos, int position, int formIndex, int chooseSize, BlogEntity blogEntity) {
        Context context = ApplicationBase.ctx;
        Intent intent = lookIntent(context, photos, position, formIndex, chooseSize, blogEntity);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 同 MultiPicLook，结果回到 activity 的 onActivityResult
     */
    public static void MultiPicLookForResult(Activity activity, int requestCode, UserPhotos photos, int position, int formIndex, int chooseSize, BlogEntity blogEntity) {
        activity.startActivityForResult(lookIntent(activity, photos, position, formIndex, chooseSize, blogEntity), requestCode);
    }

    private static Intent lookIntent(Context context, UserPhotos photos, int position, int formIndex, int chooseSize, BlogEntity blogEntity) {
        Intent intent = new Intent(context, Multipic_LookBigImage.class);
        intent.putExtra("userPhotos", photos);
        intent.putExtra("curretPage", position);
        intent.putExtra("formIndex", formIndex);
        intent.putExtra("chooseSize", chooseSize);
        intent.putExtra("blogEntity", blogEntity);
        return intent;
    }
}

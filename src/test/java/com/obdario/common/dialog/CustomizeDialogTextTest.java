package com.obdario.common.dialog;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import host.AppTestBase;

/** The app's own dialogs show the texts they are given: the big dialog's message, the menu's info line. */
public class CustomizeDialogTextTest extends AppTestBase {

    @Test
    public void theBigDialogShowsItsMessage() {
        Activity a = launch();
        CustomizeBigDialog dialog = new CustomizeBigDialog(a);
        dialog.setTitle("提示");
        dialog.setMessage("网络不给力，请稍后再试");
        dialog.setButtonProperty(CustomzieHelp.DialogType.ok);
        dialog.show();
        idle();
        assertNotNull(device.findByText("网络不给力，请稍后再试"));
    }

    @Test
    public void theMenuShowsItsInfoLine() {
        Activity a = launch();
        CustomizeDialogMenu menu = new CustomizeDialogMenu(a);
        List<DialogsMenuItemInfo> items = new ArrayList<DialogsMenuItemInfo>();
        items.add(new DialogsMenuItemInfo(1, "本地图片"));
        menu.setItems(items, false);
        menu.SetDialInfoText("请上传本人照片");
        menu.SetDialInfoVisiblity(true);
        menu.show();
        idle();
        assertNotNull(device.findByText("本地图片"));
        assertNotNull(device.findByText("请上传本人照片"));
    }
}

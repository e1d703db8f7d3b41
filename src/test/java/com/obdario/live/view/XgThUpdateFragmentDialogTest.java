package com.obdario.live.view;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import com.obdario.R;
import com.obdario.control.init.ApplicationBase;
import com.obdario.find.entity.XGTHMLAnimEntity;

import host.AppTestBase;

/** The anchor's level-up dialog in the live room. */
public class XgThUpdateFragmentDialogTest extends AppTestBase {

    @Test
    public void theLevelUpShowsItsContent() {
        ApplicationBase.getUserInfo();
        FragmentActivity screen = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        XGTHMLAnimEntity level = new XGTHMLAnimEntity();
        level.setLevel("2");
        level.setDescription("恭喜升级");
        XgThUpdateFragmentDialog dialog = new XgThUpdateFragmentDialog();
        dialog.setEntity(level);
        dialog.show(screen.getSupportFragmentManager(), XgThUpdateFragmentDialog.TAG);
        waitSeconds(2);
        assertEquals(View.VISIBLE, dialog.requireView().findViewById(R.id.content_layout).getVisibility());
    }
}

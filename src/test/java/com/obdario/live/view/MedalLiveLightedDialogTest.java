package com.obdario.live.view;

import static org.junit.Assert.assertNotNull;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import com.obdario.find.entity.MedalAnimEntity;

import host.AppTestBase;

/** The medal-lit tip shown over the live room. */
public class MedalLiveLightedDialogTest extends AppTestBase {

    @Test
    public void theTipSurvivesTheScreenMadeAgain() {
        ActivityController<FragmentActivity> screen = Robolectric.buildActivity(FragmentActivity.class).setup();
        MedalAnimEntity medal = new MedalAnimEntity();
        medal.setPic_color("https://f.jy.test/medal.png");
        MedalLiveLightedDialog dialog = new MedalLiveLightedDialog();
        dialog.setMedalAnimEntity(medal);
        dialog.show(screen.get().getSupportFragmentManager(), MedalLiveLightedDialog.TAG);
        idle();
        Bundle saved = new Bundle();
        screen.saveInstanceState(saved).pause().stop().destroy();
        FragmentActivity again = Robolectric.buildActivity(FragmentActivity.class).setup(saved).get();
        idle();
        assertNotNull(again.getSupportFragmentManager().findFragmentByTag(MedalLiveLightedDialog.TAG).getView());
    }
}

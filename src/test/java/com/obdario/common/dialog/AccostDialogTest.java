package com.obdario.common.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.widget.EditText;

import com.obdario.nearby.NearbyTestBase;

import org.junit.Test;

import stubserver.AccostArea;
import stubserver.State;

/** Greeting many at once: the Discover tab's row opens the batch accost dialog (obdario://batch_accost). */
public class AccostDialogTest extends NearbyTestBase {

    @Test
    public void greetManyFromTheDiscoverTab() {
        State.User hong = user("小红", "2");
        State.User lan = user("小兰", "2");
        user("老王", "1");
        State.User me = signedIn("阿明", "1");

        tapText("发现");
        waitSeconds(1.5);
        tapText("一键搭讪");
        waitSeconds(1.5);
        assertTrue(server.requests().contains("f/batch_accost.php"));
        // the server's default message and the first number (picked) are sent as they stand
        tap("rel_accost");
        waitSeconds(1);
        assertTrue(server.requests().contains("f/batch_accost_send.php"));

        int greeted = 0;
        for (AccostArea.Accost a : AccostArea.accosts(state())) {
            if (a.from.equals(me.id)) {
                assertTrue(a.to.equals(hong.id) || a.to.equals(lan.id));
                greeted++;
            }
        }
        assertEquals(2, greeted);
    }

    @Test
    public void deletingTheSelectedGreetingClearsIt() {
        user("小红", "2");
        signedIn("阿明", "1");

        tapText("发现");
        waitSeconds(1.5);
        tapText("一键搭讪");
        waitSeconds(1.5);
        type("et_accost", "晚上好呀");
        // the whole greeting selected and the keyboard's delete key pressed
        EditText et = (EditText) view("et_accost");
        et.setSelection(0, et.length());
        et.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        et.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
        assertEquals("", et.getText().toString());
    }
}

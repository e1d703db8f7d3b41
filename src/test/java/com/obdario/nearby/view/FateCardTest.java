package com.obdario.nearby.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obdario.nearby.NearbyTestBase;

import org.junit.Test;

import stubserver.MatchArea;
import stubserver.State;

/**
 * The fate card deck (the home list's left title button opens the card tab): a card swiped left
 * passes that user (f./unfavorite.php), the next card's greeting button likes its user
 * (f./addfavorite.php); when she already likes the user, the deck shows the match.
 */
public class FateCardTest extends NearbyTestBase {

    @Test
    public void passAndLikeCards() {
        State.User hong = user("小红", "2");
        State.User li = user("小丽", "2");
        State.User me = signedIn("阿明", "1");
        waitSeconds(1);
        tap("iv_left");
        waitSeconds(2);
        assertTrue("the card tab shows", view("card_slide_panel").isShown());

        State.User first = topUser(hong, li);
        State.User second = first == hong ? li : hong;
        swipeTopCardLeft();
        drawFrames();
        waitSeconds(1);
        assertTrue(server.requests().contains("f/unfavorite.php"));
        assertTrue(MatchArea.passed(state(), me, first));
        assertEquals(second, topUser(hong, li));

        // she likes him already: liking her is a match
        MatchArea.like(state(), second, me);
        // a like greets her with a gift; the app has read no coins yet, so it opens the recharge
        // page (which reads his balance) and the card stays
        me.props.put("goldcoin", 10L);
        tapGreet();
        waitSeconds(1);
        assertEquals(com.obdario.more.view.RechargeCoinsActivity.class, current().getClass());
        assertFalse(server.requests().contains("f/addfavorite.php"));
        // back on the deck the like goes out
        back();
        waitSeconds(1);
        assertEquals(second, topUser(hong, li));
        tapGreet();
        drawFrames();
        waitSeconds(1);
        assertTrue(server.requests().contains("f/addfavorite.php"));
        assertTrue(MatchArea.likes(state(), me, second));
        assertFalse(MatchArea.passed(state(), me, second));
        assertEquals(View.VISIBLE, view("match_view").getVisibility());
    }

    /** The card's greeting button that shows: iv_accost, else iv_accost_hi, or the guide that replaces it after a while. */
    private void tapGreet() {
        for (String name : new String[]{"iv_accost", "iv_accost_hi", "iv_accost_guide"}) {
            View accost = topCard().findViewById(id(name));
            if (accost.getVisibility() == View.VISIBLE) {
                device.tap(accost);
                return;
            }
        }
        throw new AssertionError("no greeting button shows on the top card");
    }

    private int id(String name) {
        return app.getResources().getIdentifier(name, "id", app.getPackageName());
    }

    private View topCard() {
        ViewGroup panel = (ViewGroup) view("card_slide_panel");
        return panel.getChildAt(panel.getChildCount() - 1);
    }

    private State.User topUser(State.User... users) {
        String name = ((TextView) topCard().findViewById(id("tv_nickname"))).getText().toString();
        for (State.User u : users) {
            if (u.nickname.equals(name)) {
                return u;
            }
        }
        throw new AssertionError("top card shows \"" + name + "\"");
    }

    /**
     * The host lays views out but does not draw them; the card's fly-out moves on in draw passes
     * (computeScroll), so the screen is drawn as a device would for half a second.
     */
    private View cardRoot;

    private void drawFrames() {
        if (cardRoot == null) {
            cardRoot = view("card_slide_panel").getRootView();
        }
        View root = cardRoot;
        Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        for (int i = 0; i < 30; i++) {
            root.draw(new Canvas(bmp));
            waitSeconds(0.02);
        }
    }

    /** A finger drags the top card most of the way off to the left. */
    private void swipeTopCardLeft() {
        View card = topCard();
        View root = card.getRootView();
        int[] at = new int[2];
        card.getLocationInWindow(at);
        float x = at[0] + card.getWidth() / 2f;
        float y = at[1] + card.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            root.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x - i * card.getWidth() * 0.07f, y, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x - card.getWidth() * 0.7f, y, 0));
    }
}

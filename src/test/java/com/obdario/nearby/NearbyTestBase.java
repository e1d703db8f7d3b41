package com.obdario.nearby;

import com.obdario.SignedInTestBase;

import stubserver.State;

/**
 * Tests of the nearby, profile, follow and match screens: a user signed in through the app's own
 * screens (SignedInTestBase.signIn), and other users with profiles on the server.
 */
public abstract class NearbyTestBase extends SignedInTestBase {

    /** Signs in through the app's screens as a new user, then gives the user this name and gender on the server. */
    protected State.User signedIn(String nickname, String gender) {
        State.User u = signIn();
        u.nickname = nickname;
        u.gender = gender;
        return u;
    }

    /** A registered user with a finished profile (not signed in on the app). */
    protected State.User user(String nickname, String gender) {
        State.User u = state().newUser();
        u.mobile = "138" + u.id.substring(u.id.length() - 8);
        u.nickname = nickname;
        u.gender = gender;
        u.birthday = "1998-05-20";
        u.isblank = "0";
        return u;
    }
}

package com.obdario.view.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;

import com.google.gson.Gson;
import com.obdario.SignedInTestBase;
import com.obdario.common.entity.UniversityBean;
import com.obdario.me.view.activity.kt.KXQFuliActivity;

/**
 * My university, from the welfare centre's newbie task 填写学校: the picker searches the app's list
 * of universities, and the one picked is saved on my profile by its id.
 */
public class UniversitySelectActivityTest extends SignedInTestBase {

    @Test
    public void pickAndSaveMyUniversity() {
        signIn();
        openMeMenu("福利中心");
        waitSeconds(1.5);
        assertEquals(KXQFuliActivity.class, current().getClass());
        tapInList("recyclerView", "填写学校");
        waitSeconds(1);
        assertEquals(UniversitySelectActivity.class, current().getClass());

        // the search box (it has no id): the user types part of the name
        EditText search = firstEdit(current().getWindow().getDecorView());
        search.requestFocus();
        search.setText("清华");
        idle();
        tapText("清华大学");
        tap("tv_right");
        waitSeconds(1.5);
        assertEquals(KXQFuliActivity.class, current().getClass());
        assertEquals("10003", me.props.get("ext_university"));
    }

    /** A university whose name holds a space, tapped among the suggestions, is the one saved. */
    @Test
    public void pickAndSaveAUniversityWithASpace() {
        signIn();
        openMeMenu("福利中心");
        waitSeconds(1.5);
        tapInList("recyclerView", "填写学校");
        waitSeconds(1);
        // the list as the app reads it from edu.json, with one name that holds a space
        UniversityBean hku = new Gson().fromJson("{\"id\": \"10999\", \"name\": \"香港 大学\"}", UniversityBean.class);
        ((UniversitySelectActivity) current()).onSuccessUniversities(new ArrayList<>(Collections.singletonList(hku)));

        EditText search = firstEdit(current().getWindow().getDecorView());
        search.requestFocus();
        search.setText("香港");
        idle();
        tapText("香港 大学");
        tap("tv_right");
        waitSeconds(1.5);
        assertEquals(KXQFuliActivity.class, current().getClass());
        assertEquals("10999", me.props.get("ext_university"));
    }

    private static EditText firstEdit(View v) {
        if (v instanceof EditText && v.isShown()) {
            return (EditText) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                EditText e = firstEdit(((ViewGroup) v).getChildAt(i));
                if (e != null) {
                    return e;
                }
            }
        }
        return null;
    }
}

package com.obdario.me.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.view.View;
import android.widget.TextView;

import java.util.Map;

import org.junit.Test;
import org.robolectric.Shadows;

import com.obdario.me.SignedInTestBase;
import com.obdario.me.view.activity.kt.AuthCarActivity;
import com.obdario.me.view.activity.kt.KXQAuthIncomeActivity;
import com.obdario.me.view.activity.kt.SelectCarBrandActivity;
import com.obdario.me.view.activity.kt.SelectCarModelActivity;

import stubserver.VerifyArea;

/** House, car and income verification from 我的 → 认证中心: pickers, proofs uploaded, then in review. */
public class HouseCarIncomeVerifyTest extends SignedInTestBase {

    @Test
    public void submitMyHouse() {
        open("房产认证", HouseVerifyActivity.class);
        // each missing thing, asked for in turn by 提交: the two photos, the city, the area, the type
        tap("commonButton");
        pickProof(100, "auth_pic_1");
        tap("commonButton");
        pickProof(101, "auth_pic_2");
        tap("commonButton");
        tapText("确定");
        field("houseVerifyItemSelectView_area").setText("89");
        tap("commonButton");
        tapText("确定");
        tap("commonButton");
        Map<?, ?> sent = inReview("house");
        assertEquals("北京", sent.get("city"));
        assertEquals("89", sent.get("floorage"));
        assertEquals("二居室", sent.get("house_type"));
    }

    @Test
    public void submitMyCarWithItsBrandAndModel() {
        open("车产认证", AuthCarActivity.class);
        tap("btn_submit");
        pickProof(100, "auth_pic_1");
        tap("btn_submit");
        pickProof(101, "auth_pic_2");
        tap("btn_submit");
        waitFor(SelectCarBrandActivity.class);
        waitSeconds(0.25);
        tapInList("recycler_view", "宝马");
        waitFor(SelectCarModelActivity.class);
        tapInList("recycler_view", "X3");
        waitFor(AuthCarActivity.class);
        assertNotNull(device.findByText("宝马-X3"));
        waitSeconds(0.25);
        tap("btn_submit");
        Map<?, ?> sent = inReview("car");
        assertEquals("宝马", sent.get("brand"));
        assertEquals("X3", sent.get("model"));
        assertTrue(String.valueOf(sent.get("logo")).endsWith("/car/2.png"));
    }

    @Test
    public void submitMyIncome() {
        open("收入认证", KXQAuthIncomeActivity.class);
        device.tap(view("auth_pic_1").findViewById(com.obdario.R.id.rl_upload));
        pickProof(100, "auth_pic_1");
        field("verifyItemSelectView_income").setText("300000");
        tap("btn_submit");
        assertEquals("300000", inReview("income").get("income"));
    }

    private void open(String kind, Class<? extends android.app.Activity> screen) {
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        signIn();
        openMeMenu("认证中心");
        waitForView("cl_root", 10);
        tapText(kind);
        waitFor(screen);
    }

    private TextView field(String row) {
        return (TextView) view(row).findViewById(com.obdario.R.id.et_content);
    }

    /** The device's picker answers with a photo; it shows in its slot once compressed (a tap within 200 ms of the last is dropped). */
    private void pickProof(int requestCode, String slot) {
        pickFromDevice(requestCode, photo("proof" + requestCode + ".png"));
        View upload = view(slot).findViewById(com.obdario.R.id.rl_upload);
        waitSeconds(0.25);
        waitUntil(() -> !upload.isShown());
    }

    /** Back in the centre, which shows the kind in review; answers what the server kept. */
    private Map<?, ?> inReview(String kind) {
        waitFor(AuthenticationCenterActivity.class);
        waitUntil(() -> device.findByText("审核中") != null);
        assertNotNull(device.findByText("审核中"));
        assertEquals("1", VerifyArea.status(me, kind));
        Map<?, ?> sent = (Map<?, ?>) me.props.get("verify_data_" + kind);
        assertTrue("the uploaded proof", String.valueOf(sent.get("pic")).contains("auth/"));
        return sent;
    }
}

/*
 * Plays a one-shot Spine skeleton animation for a live gift with libGDX. setmGift must be called
 * before create, because create picks the atlas and skeleton JSON from the gift id: id "1865" uses
 * bundled "kh" assets, and other ids read a per-gift folder under
 * FileManager.GIFT_SRC_IMG_PATH_GIFTS. create scales the skeleton to the screen width, registers a
 * listener that forwards track start and complete to the AnimListener, and starts the animation.
 * render then advances and draws each frame until dispose releases the resources.
 */
package com.obdario.live.Fragment.libgdx;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Event;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonJson;
import com.esotericsoftware.spine.SkeletonRenderer;
import com.obdario.common.util.FileManager;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.live.entity.LiveGift;

public class BoneAnimator implements ApplicationListener {
    private AssetManager manager;
    private SkeletonRenderer render;
    private PolygonSpriteBatch polygonBatch;
    /**
     * Set only for a downloaded atlas. The bundled atlas belongs to manager, so dispose frees the
     * two separately.
     */
    private TextureAtlas giftAtlas;
    private SkeletonData sData;
    private AnimationState state;
    private Skeleton skeleton;
    /**
     * render clears the screen but draws nothing until startAnim sets this.
     */
    private boolean animStart = false;

    private LiveGift mGift;

    /**
     * The bundled atlas is loaded in create even when another gift is shown.
     */
    private static final String KH = "kh/lipstick.atlas";

    private AnimFragment.AnimListener mAnimListener;

    @Override
    public void create() {
        manager = new AssetManager();
        manager.load(KH, TextureAtlas.class);
        // finishLoading blocks until the atlas is loaded, so manager.get below can return it.
        manager.finishLoading();

        render = new SkeletonRenderer();

        // 礼物1865使用内置资源，其他礼物从下载目录加载
        TextureAtlas atlas = null;
        if (mGift != null) {
            if ("1865".equals(mGift.getId())) {
                atlas = manager.get(KH, TextureAtlas.class);
            } else {
                atlas = giftAtlas = new TextureAtlas(Gdx.files.absolute(FileManager.GIFT_SRC_IMG_PATH_GIFTS +"anim_gift_"+ mGift.getId() + "/texiaoliwu.atlas"));
            }
        }

        SkeletonJson skeletonJson = new SkeletonJson(atlas);
        // Spine units are scaled against a 750 px width: a 750 px screen gives 1.0, and 1080 px
        // gives 1.44.
        float screenScale = ApplicationBase.screen_width/750f;
        skeletonJson.setScale(screenScale);

        if (mGift != null) {
            if ("1865".equals(mGift.getId())) {
                sData = skeletonJson.readSkeletonData(Gdx.files.internal("kh/lipstick.json"));
            } else {
                sData = skeletonJson.readSkeletonData(Gdx.files.absolute(FileManager.GIFT_SRC_IMG_PATH_GIFTS + "anim_gift_"+ mGift.getId() + "/texiaoliwu.json"));
            }
        }
        AnimationStateData data = new AnimationStateData(sData);
        state = new AnimationState(data);
        // The listener is added before startAnim, so the first track's start reaches
        // mAnimListener.
        setAnimListener();

        skeleton = new Skeleton(sData);
        polygonBatch = new PolygonSpriteBatch();
        // The skeleton is centred horizontally with its origin on the bottom edge.
        skeleton.setPosition(ApplicationBase.screen_width / 2.0f, 0);

        startAnim();
    }

    private void setAnimListener() {
        state.addListener(new AnimationState.AnimationStateAdapter() {
            @Override
            public void start(AnimationState.TrackEntry entry) {
                super.start(entry);
                // Only start and complete reach mAnimListener; interrupt, end, dispose and event
                // are just logged.
                if (mAnimListener != null) {
                    mAnimListener.start();
                }
            }

            @Override
            public void interrupt(AnimationState.TrackEntry entry) {
                super.interrupt(entry);
                AppLogs.PrintLog("Anim_", "anim_interrupt");
            }

            @Override
            public void end(AnimationState.TrackEntry entry) {
                super.end(entry);
                AppLogs.PrintLog("Anim_", "anim_end");
            }

            @Override
            public void dispose(AnimationState.TrackEntry entry) {
                super.dispose(entry);
                AppLogs.PrintLog("Anim_", "anim_dispose");
            }

            @Override
            public void complete(AnimationState.TrackEntry entry) {
                super.complete(entry);
                if (mAnimListener != null) {
                    mAnimListener.end();
                }
            }

            @Override
            public void event(AnimationState.TrackEntry entry, Event event) {
                super.event(entry, event);
                AppLogs.PrintLog("Anim_", "anim_event");
            }
        });
    }

    @Override
    public void render() {
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        if (!animStart) {
            return;
        }
        // 帧间隔过大时按固定步长推进，避免动画跳帧
        float delta = Gdx.graphics.getDeltaTime();
        // Example: after a 0.8 s stall, the state moves forward by the fixed step instead of 0.8
        // s.
        if (delta > 0.5) {
            state.update(0.016372766f);
        } else {
            state.update(delta);
        }
        // Order matters: advance time, apply to the skeleton, compute world transforms, then draw.
        // Drawing before updateWorldTransform would use stale bone positions.
        state.apply(skeleton);
        skeleton.updateWorldTransform();
        polygonBatch.begin();
        render.draw(polygonBatch, skeleton);
        polygonBatch.end();
    }

    @Override
    public void resize(int width, int height) {

    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void dispose() {
        // Frees the manager's assets, the downloaded gift atlas and the sprite batch.
        if (manager != null)
            manager.dispose();
        if (giftAtlas != null) {
            giftAtlas.dispose();
            giftAtlas = null;
        }
        if (polygonBatch != null) {
            polygonBatch.dispose();
            polygonBatch = null;
        }
    }

    public void setmGift(LiveGift mGift) {
        this.mGift = mGift;
    }

    public void startAnim() {
        animStart = true;
        // Needs create to have run, since state is built there. Track 0 plays "animation" once
        // without looping, so complete fires once per call.
        state.setAnimation(0, "animation", false);
    }

    public void setLibgdxAnimListener(AnimFragment.AnimListener mAnimListener) {
        this.mAnimListener = mAnimListener;
    }
}

/*
 * Lets the user pick a graduate school by typing into a search field and filtering a school list
 * fetched through the user presenter. Each edit rebuilds the shared items list from the loaded
 * schools and refreshes the adapter. An exact name match or a tapped row becomes
 * matchedUniversityBean, which finish() returns to the caller. How the save button and the
 * returned result behave depends on the scene string passed in the intent.
 */
package com.obdario.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.sdk.net.ErrorItem;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.android.sdk.utils.helper.ToastHelper;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.rensavio.obdario.commonlibrary.binder.CommonEmptyBinder;
import com.rensavio.obdario.commonlibrary.helper.eventbus.EventMsgManager;
import com.rensavio.obdario.commonlibrary.helper.eventbus.MessageEvent;
import com.rensavio.obdario.commonlibrary.utils.CheckNullUtils;
import com.rensavio.obdario.commonlibrary.utils.InputMethodUtil;
import com.rensavio.obdario.commonlibrary.utils.StringUtil;
import com.rensavio.obdario.commonlibrary.view.BaseItemViewBinder;
import com.rensavio.obdario.commonlibrary.view.SearchView;
import com.talraro.jy.R;
import com.obdario.common.entity.UniversityBean;
import com.obdario.common.util.AppTool;
import com.obdario.common.view.CommonTitleView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.me.presenter.UserContract;
import com.obdario.me.presenter.UserPresenter;
import com.obdario.nearby.interfaces.IAscNewTaskCallBack;
import com.obdario.user.model.UserInfo;
import com.obdario.view.BaseActivity;
import com.obdario.view.asynctask.SetUserInfoAsyncTask;
import com.obdario.view.model.binder.UniversityBinder;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

/**
 * Description: 选择学校 <br>
 * src: com.obdario.view.activity <br>
 * class: UniversitySelectActivity <br>
 */
public class UniversitySelectActivity extends BaseActivity implements UserContract.ViewUniversity {

    /**
     * Scene values compared against the KEY_UNIVERSITY_SCENE extra; they choose the right-button
     * label, the search-field layout and what finish() returns.
     */
    public interface Scene {
        String SCENE_BASEINFO = "1";
        String SCENE_SEARCH = "2";

        //若选中则调用eventbus刷新相关数据
        String SCENE_TAG = "3";

        String SCENE_EDU_VERIFY = "4";
    }

    private UserContract.Presenter mPresenter;

    private CommonTitleView commonTitleView;
    private SearchView searchView;
    private RecyclerView recyclerView;
    /**
     * The adapter wraps this same list object, so it is changed in place and then
     * notifyDataSetChanged() is called; replacing the reference would detach it from the adapter.
     */
    private List items = new ArrayList();
    private MultiTypeAdapter multiTypeAdapter;

    private String university;
    private String scene;

    /**
     * Null until onSuccessUniversities runs; until then the filter adds no school rows.
     */
    private List<UniversityBean> universities;
    /**
     * Set by an exact name match while typing or by tapping a row, and cleared on every edit; read
     * by the save handler and by finish().
     */
    private UniversityBean matchedUniversityBean;

    private void initTitle() {
        commonTitleView = (CommonTitleView) findViewById(R.id.commonTitleView);
        commonTitleView.getTv_title().setVisibility(View.VISIBLE);
        commonTitleView.getTv_title().setText("毕业院校");
        commonTitleView.getIv_left().setVisibility(View.VISIBLE);
        commonTitleView.getIv_left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        commonTitleView.getTv_right().setVisibility(View.VISIBLE);
        commonTitleView.getTv_right().setTextColor(getResources().getColor(com.obdario.R.color.common_c_ff1556));
        // The literal "1" is the same value as Scene.SCENE_BASEINFO.
        if ("1".equals(scene) || Scene.SCENE_TAG.equals(scene)) {
            commonTitleView.getTv_right().setText("保存");
        } else if (Scene.SCENE_SEARCH.equals(scene) || Scene.SCENE_EDU_VERIFY.equals(scene)) {
            commonTitleView.getTv_right().setText("确定");
        }
        commonTitleView.getTv_right().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the tag scene saves the school remotely, and only when one is matched.
                // finish() runs right away without waiting for the task, so the event and toast
                // come from the task callback.
                if (Scene.SCENE_TAG.equals(scene)) {
                    UserInfo userInfo = new UserInfo();
                    if (matchedUniversityBean != null) {
                        userInfo.setUniversityBean(matchedUniversityBean);
                        new SetUserInfoAsyncTask(new IAscNewTaskCallBack() {
                            @Override
                            public void dobeforeAscTask() {
                            }

                            @Override
                            public void doAfterAscTask(BaseBean baseBean) {
                                if (baseBean != null) {
                                    EventMsgManager.getInstance().sendEvent(new MessageEvent<>("nearby_EVENT_CODE_002", "obdario://setuniversity"));
                                    ToastHelper.showDefaultToast(baseBean.content);
                                }
                            }
                        }).execute(userInfo);
                    }
                }

                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        openCheckSoftInput = true;
        setContentView(com.obdario.R.layout.activity_university_select);

        university = getIntent().getStringExtra("KEY_UNIVERSITY2");
        scene = getIntent().getStringExtra("KEY_UNIVERSITY_SCENE");

        // mPresenter is assigned only through setPresenter, so the next call relies on the
        // presenter's constructor having called setPresenter(this); otherwise it throws a
        // NullPointerException.
        new UserPresenter(this);
        mPresenter.start();

        // initTitle and initView must run before initData, because the search listener and the
        // loaded-list callback use searchView and the adapter.
        initTitle();
        initView();
        initData();

        // The keyboard for the search field is requested 250 ms after creation rather than
        // immediately.
        searchView.getEt_search().postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodUtil.showInputMethod(UniversitySelectActivity.this, searchView.getEt_search());
            }
        }, 250);
    }

    private void initView() {
        searchView = (SearchView) findViewById(com.obdario.R.id.searchView);
        // For the education-verify scene, the field's LEFT_OF anchor is cleared and 40 dp of right
        // padding is added instead.
        if (Scene.SCENE_EDU_VERIFY.equals(scene)) {
            RelativeLayout.LayoutParams prams = (RelativeLayout.LayoutParams) searchView.et_search.getLayoutParams();
            prams.addRule(RelativeLayout.LEFT_OF, 0);
            searchView.et_search.setLayoutParams(prams);
            searchView.et_search.setPadding(0, 0, AppTool.dip2px(ApplicationBase.ctx, 40), 0);
        }

        recyclerView = (RecyclerView) findViewById(com.rensavio.im.R.id.recyclerView);
        multiTypeAdapter = new MultiTypeAdapter(items);
        UniversityBinder universityBinder = new UniversityBinder();
        universityBinder.setOnItemClickListener(new BaseItemViewBinder.OnItemClickListener<UniversityBean>() {
            @Override
            public void OnItemClick(View view, UniversityBean position) {
                if (position != null) {
                    // setText fires afterTextChanged, which clears matchedUniversityBean and
                    // rebuilds the list. The bean is therefore assigned after setText, and the
                    // list is cleared last so the list is hidden once a school is chosen.
                    searchView.getEt_search().setText(StringUtil.getNotNullString(position.getName()));
                    matchedUniversityBean = position;
                    searchView.getEt_search().setSelection(searchView.getEt_search().getText().length());
                }

                items.clear();
                multiTypeAdapter.notifyDataSetChanged();
            }
        });
        multiTypeAdapter.register(UniversityBean.class, universityBinder);
        multiTypeAdapter.register(CommonEmptyBinder.CommonEmptyBean.class, new CommonEmptyBinder());
        recyclerView.setAdapter(multiTypeAdapter);
    }

    private void initData() {
        setOnSearchViewListener();
        mPresenter.getUniversities();
    }

    /**
     * 设置搜索框监听事件
     */
    private void setOnSearchViewListener() {
        searchView.setOnSearchViewListener(new SearchView.OnSearchViewListener() {

            @Override
            public void afterTextChanged(Editable s) {
                items.clear();
                matchedUniversityBean = null;

                String str = s.toString();
                // Spaces are stripped before matching, so typing "北京 大学" searches for "北京大学".
                str = com.obdario.common.util.StringUtil.getNotNullString(str).replace(" ", "");
                if (CheckNullUtils.isNotEmpty(universities) && !com.obdario.common.util.StringUtil.stringEmpty(str)) {
                    for (int i = 0; i < universities.size(); i++) {
                        UniversityBean universityBean = universities.get(i);
                        // This is a substring match, so "大学" lists every school whose name
                        // contains it. setField stores the query on each listed bean.
                        if (StringUtil.getNotNullString(universityBean.getName()).contains(str)) {
                            universityBean.setField(str);
                            items.add(universityBean);
                            // When several names equal the query, the last one in list order is
                            // kept.
                            if (StringUtil.getNotNullString(universityBean.getName()).equals(str)) {
                                matchedUniversityBean = universityBean;
                            }
                        }
                    }
                }

                // This uses the raw text length, so input made only of spaces shows the "no match"
                // row even though no search ran.
                if (items.size() <= 0 && s.length() > 0) {
                    items.add(new CommonEmptyBinder.CommonEmptyBean(com.obdario.R.drawable.ms_message_empty, "没有匹配院校"));
                }

                multiTypeAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onSuccessUniversities(List<UniversityBean> universities) {
        // The list is stored before setText, because setText triggers the filter that reads it.
        // Pre-filling the passed-in school this way selects it when its name matches exactly.
        this.universities = universities;
        if (CheckNullUtils.isNotEmpty(universities)) {
            searchView.getEt_search().setText(StringUtil.getNotNullString(university));
            try {
                // Any exception from moving the cursor is swallowed.
                searchView.getEt_search().setSelection(searchView.getEt_search().getText().length());
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void getError(ErrorItem item) {
    }

    @Override
    public void setPresenter(UserContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onBackPressed() {
        // Back goes through finish() so that a result is still set.
        finish();
    }

    @Override
    public void finish() {
        // In education verify, the typed text is returned as a new bean with RESULT_OK whether or
        // not it matches a listed school. Empty text sets no result, so the caller gets Android's
        // default RESULT_CANCELED.
        if (Scene.SCENE_EDU_VERIFY.equals(scene)) {
            String string = searchView.getEt_search().getText().toString();
            if (!StringUtils.stringEmpty(string)) {
                matchedUniversityBean = new UniversityBean();
                matchedUniversityBean.setName(string);
                Intent intent = new Intent();
                intent.putExtra("KEY_UNIVERSITY", matchedUniversityBean);
                setResult(RESULT_OK, intent);
            }
        } else {
            // The other scenes always answer with code 18005, adding the bean under KEY_UNIVERSITY
            // only when one is matched.
            if (matchedUniversityBean != null) {
                Intent intent = new Intent();
                intent.putExtra("KEY_UNIVERSITY", matchedUniversityBean);
                setResult(18005, intent);
            } else {
                setResult(18005);
            }
        }

        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is detached once the activity is destroyed.
        mPresenter.onDetached();
    }
}

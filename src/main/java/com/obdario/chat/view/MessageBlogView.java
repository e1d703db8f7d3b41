/*
 * Renders a chat message that shares a blog post as a bubble on the left or right, showing the
 * post's image, its text and a play overlay for video posts. A caller hides both bubbles with
 * reset, then fills one side with showLeft or showRight. Those methods also remember the message
 * and its blog for later taps. A tap fetches the post's details over HTTP and opens the detail
 * screen. A long press offers a one-item menu that deletes the message from local storage and from
 * the adapter given to setNewChatListAdapter.
 */
package com.obdario.chat.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.android.sdk.utils.helper.ToastHelper;
import com.rensavio.obdario.commonlibrary.common.MSConfig;
import com.rensavio.obdario.commonlibrary.view.BaseItemViewBinder;
import com.rensavio.obdario.commonlibrary.view.dialog.CustomObdarioListDialogs;
import com.rensavio.obdario.commonlibrary.view.dialog.ListDialogBinder;
import com.google.gson.reflect.TypeToken;
import com.obdario.R;
import com.obdario.chat.adapter.NewChatListAdapter;
import com.obdario.chat.dao.ChatMessageDao;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.common.Globals;
import com.obdario.common.util.AppTool;
import com.obdario.common.util.OperateJson;
import com.obdario.common.util.StringUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.dynamic.entity.BlogEntity;
import com.obdario.dynamic.view.Dynamic_Details_Activity;
import com.obdario.live.entity.UserExt;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;

import java.util.ArrayList;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class MessageBlogView extends FrameLayout implements View.OnClickListener, View.OnLongClickListener {
    private ConstraintLayout cl_left_blog;
    private TextView tv_left_text_blog;
    private ImageView iv_left_img_blog;
    private ImageView iv_left_play;
    private ConstraintLayout cl_right_blog;
    private TextView tv_right_text_blog;
    private ImageView iv_right_img_blog;
    private ImageView iv_right_play;
    /**
     * Used only by long-press deletion; while it is null the delete item does nothing, so it must
     * be set before the menu is used.
     */
    private NewChatListAdapter newChatListAdapter;
    /**
     * Blog of the last message shown with a blog; taps read its id, so a tap does nothing until
     * showLeft or showRight has stored one.
     */
    private UserExt.Blog blog;
    private ChatMessage chatMessage;

    public MessageBlogView(Context context) {
        this(context, null);
    }

    public MessageBlogView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MessageBlogView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflates the bubble layout into this frame first, because initView looks up child views
        // that exist only after inflation.
        LayoutInflater.from(context).inflate(R.layout.view_message_blog, this);
        initView();
    }


    /**
     * Both bubble containers share this view's click and long-click handlers, which tell them
     * apart by view id.
     */
    private void initView(){
        cl_left_blog = findViewById(R.id.cl_left_blog);
        cl_left_blog.setOnClickListener(this);
        cl_left_blog.setOnLongClickListener(this);
        cl_right_blog = findViewById(R.id.cl_right_blog);
        cl_right_blog.setOnClickListener(this);
        cl_right_blog.setOnLongClickListener(this);
        tv_left_text_blog = findViewById(R.id.tv_left_text_blog);
        tv_right_text_blog = findViewById(R.id.tv_right_text_blog);
        iv_left_img_blog = findViewById(R.id.iv_left_img_blog);
        iv_right_img_blog = findViewById(R.id.iv_right_img_blog);
        iv_left_play = findViewById(R.id.iv_left_play);
        iv_right_play = findViewById(R.id.iv_right_play);
    }

    /**
     * Hides both bubbles; a reused view runs this before showLeft or showRight so that only one
     * side ends up visible.
     */
    public void reset(){
        cl_left_blog.setVisibility(View.GONE);
        cl_right_blog.setVisibility(View.GONE);
    }

    public void setNewChatListAdapter(NewChatListAdapter newChatListAdapter) {
        this.newChatListAdapter = newChatListAdapter;
    }

    public void showLeft(ChatMessage chatMessage){
        if (chatMessage!=null){
            this.chatMessage = chatMessage;
            // Only a message carrying a blog makes the bubble visible; otherwise the side stays as
            // reset left it.
            if (chatMessage.getUserExt()!=null&&chatMessage.getUserExt().getBlog()!=null){
                blog = chatMessage.getUserExt().getBlog();
                cl_left_blog.setVisibility(View.VISIBLE);
                // Loads the cover with rounded corners of 4 dp converted to pixels; a null image
                // url is turned into a non-null string first.
                RensaVioImageLoader.getInstance().displayImageRound(getContext(),
                        StringUtils.getNotNullString(blog.getImg()),
                        iv_left_img_blog, AppTool.dip2px(ApplicationBase.ctx,4));
                tv_left_text_blog.setText(StringUtils.getNotNullString(blog.getContent()));
                // Type "2" shows the play overlay, while "1", any other value and null hide it;
                // calling equals on the literal means a null type needs no separate check.
                if ("1".equals(blog.getBlogType())){
                    iv_left_play.setVisibility(GONE);
                }else if ("2".equals(blog.getBlogType())){
                    iv_left_play.setVisibility(VISIBLE);
                }else {
                    iv_left_play.setVisibility(GONE);
                }
            }
        }
    }
    /**
     * Mirrors showLeft for the right-hand bubble, using the right-side views.
     */
    public void showRight(ChatMessage chatMessage){
        if (chatMessage!=null){
            this.chatMessage = chatMessage;
            if (chatMessage.getUserExt()!=null&&chatMessage.getUserExt().getBlog()!=null){
                blog = chatMessage.getUserExt().getBlog();
                cl_right_blog.setVisibility(View.VISIBLE);
                RensaVioImageLoader.getInstance().displayImageRound(getContext(),
                        StringUtils.getNotNullString(blog.getImg()),
                        iv_right_img_blog, AppTool.dip2px(ApplicationBase.ctx,4));
                tv_right_text_blog.setText(StringUtils.getNotNullString(blog.getContent()));
                if ("1".equals(blog.getBlogType())){
                    iv_right_play.setVisibility(GONE);
                }else if ("2".equals(blog.getBlogType())){
                    iv_right_play.setVisibility(VISIBLE);
                }else {
                    iv_right_play.setVisibility(GONE);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.cl_left_blog:
                // Taps are ignored until a blog with a non-empty id has been shown.
                if (blog!=null&&!StringUtils.isEmpty(blog.getBlogId())){
                    String id = blog.getBlogId();
                    getDynamicDetail(id);
                }
                break;
            case R.id.cl_right_blog:
                if (blog!=null&&!StringUtils.isEmpty(blog.getBlogId())){
                    String id = blog.getBlogId();
                    getDynamicDetail(id);
                }
                break;
            default: break;
        }
    }

    /**
     * Requests the post by id and, on a successful reply, opens the detail screen; the reply is
     * handled only in onSuccess.
     */
    public void getDynamicDetail(String id) {
        String Url = "";
        RequestParams params = null;
        Url = "https://bg."+HttpInterfaceUri.getBaseUrl() + "/blog_detail.php";
        params = new RequestParams(Url);
        HttpNet.setXutilsParmes(params);
        params.addBodyParameter("blog_id", id);
        // A cache max age of 0 means each tap fetches current data rather than a cached reply.
        params.setCacheMaxAge(0L);
        x.http().get(params, new Callback.CommonCallback<String>() {
            public void onSuccess(String result) {
                if (StringUtil.stringNotEmpty(result)) {
                    JSONObject jsonObject = OperateJson.ReadJsonString(result, false);
                    if (jsonObject != null) {
                        int errno = jsonObject.optInt("errno");
                        // errno 0 means success, and the whole reply is then parsed as a
                        // BlogEntity; any other code shows the reply's content field as a toast.
                        if (errno == 0) {
                            final BlogEntity data = Globals.gson.fromJson(result, new TypeToken<BlogEntity>() {
                            }.getType());
                            if (data != null) {
                                // The parsed entity and a false flag go to the detail activity as
                                // extras, and the activity is started from this view's context.
                                Intent intent = new Intent(getContext(), Dynamic_Details_Activity.class);
                                intent.putExtra("entity", data);
                                intent.putExtra("boolean", false);
                                getContext().startActivity(intent);
                            }
                        } else {
                            String content = jsonObject.optString("content");
                            ToastHelper.showDefaultToast(content);
                        }
                    }
                }
            }

            // Completion, errors and cancellation leave the screen unchanged.
            public void onFinished() {
            }

            public void onError(Throwable ex, boolean isOnCallback) {
            }

            public void onCancelled(Callback.CancelledException cex) {
            }
        });
    }

    @Override
    public boolean onLongClick(View v) {
        switch (v.getId()){
            case R.id.cl_left_blog:
            case R.id.cl_right_blog:
                // Builds a menu with a single entry whose id 0 triggers deletion.
                ArrayList<ListDialogBinder.ListDialogBean> longMenuList = new ArrayList<>();
                longMenuList.add(new ListDialogBinder.ListDialogBean(0, "删除"));
                CustomObdarioListDialogs gmlist = new CustomObdarioListDialogs(getContext());
                gmlist.setCanceledOnTouchOutside(true);
                gmlist.setData(longMenuList);
                gmlist.setOnItemClickListener(new BaseItemViewBinder.OnItemClickListener<ListDialogBinder.ListDialogBean>() {
                    @Override
                    public void OnItemClick(View view, ListDialogBinder.ListDialogBean item) {
                        if(item.getMenuId() == 0) {
                            if (chatMessage!=null&&newChatListAdapter!=null){
                                // Deletes the stored copy by message id in the current user's
                                // store, then removes the same object from the adapter's list and
                                // refreshes, so storage and screen agree.
                                ChatMessageDao.getInstance(MSConfig.getInstance().getObdarioUserId()).delMessage(StringUtils.getNotNullString(chatMessage.getMsgID()));
                                newChatListAdapter.getData().remove(chatMessage);
                                newChatListAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                });
                gmlist.show();
                break;
            default: break;
        }
        // Returns true so the long press is consumed and the click handler does not also run.
        return true;
    }
}

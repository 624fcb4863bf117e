/*
 * Shows the comment list for one video, with an input bar, an emoji panel shown as a popup sized
 * to the last measured keyboard height, and a bottom menu for deleting a comment. onCreate reads
 * the video id from the intent, builds the views and listeners, binds the adapter to commentList
 * and requests the first page of comments. Responses and user events go to separate listener and
 * callback classes that are constructed with this activity. Most fields are package-private, so
 * those classes can reach them. The emoji popup is created in initEmoticons, after the starting
 * keyboard height is set, so its first height is already valid.
 */
package com.fenmenix.myvideo.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.adapter.VideoCommentAdapter;
import com.fenmenix.myvideo.adapter.EmoticonsPagerAdapter;
import com.fenmenix.myvideo.entity.VideoCommentEntity;
import com.fenmenix.myvideo.http.ApiUrls;
import com.fenmenix.myvideo.util.http.HttpRequester;
import com.fenmenix.myvideo.util.ExpressionUtils;
import com.fenmenix.myvideo.utils.MyVideoRequestManager;
import com.fenmenix.myvideo.widget.BottomMenuPopup;
import com.fenmenix.myvideo.widget.CirclePageIndicator;
import com.fenmenix.myvideo.widget.LoadingDialog;
import com.fenmenix.myvideo.widget.TopBar;
import com.fenmenix.myvideo.widget.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class VideoCommentActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener {



    /**
     * Intent extra key read in onCreate to get the id of the video whose comments are listed.
     */
    public static final String VIDEO_ID_EXTRA = "VIDEOID";

    public static final String VIDEO_INFO_EXTRA = "VIDEOINFO";



    /**
     * Sent as the "flag" request parameter: loadComments always sends the refresh value and
     * loadMoreComments the load-more value.
     */
    private static final String FLAG_REFRESH = "0";

    private static final String FLAG_LOAD_MORE = "1";

    private static final int MAX_INPUT_LENGTH = 500;

    /**
     * Sent as the "count" parameter of both list requests; it is a string because the request
     * parameters are a String-to-String map.
     */
    private static final String PAGE_SIZE = "20";



    XListView listView;

    VideoCommentAdapter adapter;

    TextView emptyView;


    PopupWindow emojiPopup;

    BottomMenuPopup emojiPanel;

    int visibleItemCount;

    private View emoticonsView;

    EditText commentInput;

    private ImageView sendButton;

    private TopBar topBar;


    /**
     * Soft-keyboard height in pixels, used as the emoji popup height each time the popup is shown;
     * it starts from the keyboard_height dimension resource.
     */
    private int keyboardHeight;

    boolean keyboardVisible;

    private LinearLayout commentParent;


    private ImageView emojiButton;

    /**
     * Cursor for the first page; onCreate sends it as "0".
     */
    int startId = 0;

    /**
     * onCreate overwrites this default with the intent extra, which is null when the extra is
     * absent.
     */
    String videoId = "12";

    ArrayList<VideoCommentEntity> commentList = new ArrayList<VideoCommentEntity>();


    CharSequence inputText;
    int commentCount;

    private Button deleteButton;

    private Button cancelButton;

    private BottomMenuPopup commentMenu;


    /**
     * The comment that the delete button acts on; deleteComment dereferences it, so it must be set
     * before the bottom menu's delete button is pressed.
     */
    VideoCommentEntity selectedComment;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_comment);
        // Read before initViews and loadComments, because the request parameters use videoId.
        videoId = getIntent().getStringExtra(VIDEO_ID_EXTRA);
        initViews();
        initListeners();

        initEmptyView();

        adapter = new VideoCommentAdapter(getApplicationContext(),
                commentList);
        listView.setAdapter(adapter);
        listView.setXListViewListener(this);
        // Pull-to-load and pull-to-refresh both start disabled, so the list only loads through
        // loadComments until something enables them.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(false);
        listView.setOnItemLongClickListener(new CommentLongClickListener(this));

        // The first page uses the initial cursor of 0.
        loadComments(String.valueOf(startId));
    }

    protected void showBottomMenu() {
        // Anchored to the comment layout's root, so the menu appears at the bottom centre of the
        // window.
        commentMenu.showAtLocation(commentParent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }


    /**
     * Heights of 100 px or less are ignored and the previous value is kept; for example, 80 is
     * dropped while 620 becomes the new keyboardHeight.
     */
    private void setKeyboardHeight(int softInputHeight) {
        if (softInputHeight > 100) {
            this.keyboardHeight = softInputHeight;
        }
    }


    /**
     * The parameter shadows the startId field; the reply goes to RefreshCallback while a
     * non-cancelable loading dialog is shown.
     */
    private void loadComments(String startId) {
        loadingDialog = LoadingDialog.create(this, "刷新中...");
        loadingDialog.setCancelable(false);
        loadingDialog.show();
        if (emptyView.getVisibility() == View.VISIBLE) {
            // INVISIBLE rather than GONE keeps the empty view's space in the layout while the
            // request runs.
            emptyView.setVisibility(View.INVISIBLE);
        }

        Map<String, String> params = new HashMap<String, String>();
        params.put("flag", FLAG_REFRESH);
        params.put("startId", startId);

        params.put("videoId", videoId);
        params.put("count", PAGE_SIZE);
        HttpRequester.getInstance(this).request(ApiUrls.COMMENT_LIST,
                null, null, params,
                new RefreshCallback(this));

    }

    private void initViews() {
        topBar = (TopBar) findViewById(R.id.topbar);
        listView = (XListView) findViewById(R.id.listview_video_list);
        sendButton = (ImageView) findViewById(R.id.commentbar_send);
        sendButton.setOnClickListener(this);
        emojiButton = (ImageView) findViewById(R.id.emoji_btn);
        emojiButton.setOnClickListener(this);
        commentInput = (EditText) findViewById(R.id.commentbar_input);
        commentParent = (LinearLayout) findViewById(R.id.comment_parent);
        // Inflated without a parent because it is hosted by the emoji PopupWindow, not by this
        // activity's layout.
        emoticonsView = getLayoutInflater().inflate(R.layout.emoticons_popup,
                null);
        // Must run before initEmoticons, which creates the popup using keyboardHeight as its
        // height.
        setKeyboardHeight(((int) getResources().getDimension(
                R.dimen.keyboard_height)));
        setupKeyboardListener(commentParent);
        initEmoticons();

        // Bottom menu content; its delete and cancel buttons are routed to this activity's
        // onClick.
        View view = getLayoutInflater().inflate(
                R.layout.activity_comment_bottom_menu, null);
        deleteButton = (Button) view.findViewById(R.id.delete_comment_btn);
        deleteButton.setOnClickListener(this);
        cancelButton = (Button) view.findViewById(R.id.cancle_comment_btn);
        cancelButton.setOnClickListener(this);
        commentMenu = new BottomMenuPopup(this, view);

    }


    private void initListeners() {
        topBar.setCenterTextContent(R.string.video_comment);
        topBar.setLeftImageResource(R.drawable.icon_topbar_back);
        topBar.setLeftImageOnClickListener(new CommentBackClickListener(this));

        listView.setOnTouchListener(new ListTouchListener(this));

        commentInput.addTextChangedListener(new InputTextWatcher(this));
        commentInput.setOnClickListener(new InputClickListener(this));
        commentInput.setOnFocusChangeListener(new InputFocusListener(this));

    }

    /**
     * 创建空布局,默认隐藏
     */
    private void initEmptyView() {
        // The view is inserted into listView's parent at index 1, right after that parent's first
        // child; the weight of 1.0 only takes effect if the parent is a LinearLayout.
        emptyView = new TextView(getApplicationContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
        emptyView.setLayoutParams(layoutParams);
        emptyView.setText("暂时没有数据！");
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setVisibility(View.GONE);
        emptyView.setOnClickListener(new EmptyViewClickListener(this));
        ((ViewGroup) listView.getParent()).addView(emptyView, 1);
    }

    @Override
    public void onClick(View v) {
        // A single handler serves the send and emoji buttons in the comment bar and the two
        // buttons in the bottom menu.
        switch (v.getId()) {
            case R.id.delete_comment_btn:
                // The request is only started here, and the menu closes straight away without
                // waiting for the reply.
                deleteComment();
                commentMenu.dismiss();
                break;
            case R.id.emoji_btn:
                toggleEmojiPanel();
                break;
            case R.id.commentbar_send:
                sendComment();
                break;
            case R.id.cancle_comment_btn:
                commentMenu.dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * 删除评论
     */
    private void deleteComment() {
        MyVideoRequestManager.deleteComment(this, selectedComment.getId(),
                new DeleteCommentCallback(this));
    }

    /**
     * 发送评论
     */
    private void sendComment() {
        // 输入框是不是空
        if (TextUtils.isEmpty(commentInput.getEditableText().toString().trim())) {
            // Trimming rejects input that is only whitespace, such as "   ", but the text that is
            // actually sent is the untrimmed text.
            Toast.makeText(this, "评论不能为空", Toast.LENGTH_SHORT).show();
        } else {
            // The empty fourth argument and the callback are passed through to
            // MyVideoRequestManager as they stand.
            MyVideoRequestManager.requestToComment(this, videoId, commentInput
                    .getEditableText().toString(), "", new CommentSendCallback(
                    this));
            // The keyboard is hidden and the input is cleared as soon as the request starts, so
            // the text is gone even if sending later fails.
            hideKeyBoard();
            commentInput.setText("");
        }
    }

    /**
     * 切换表情面板显示
     */
    private void toggleEmojiPanel() {
        if (!emojiPopup.isShowing()) {
            // The height is re-applied on every show, so a keyboard height measured after the
            // popup was created still takes effect.
            emojiPopup.setHeight(keyboardHeight);
            emojiPopup.showAtLocation(commentParent, Gravity.BOTTOM, 0,
                    0);
        } else {
            emojiPopup.dismiss();
        }
    }

    /**
     * 监听键盘高度
     */
    private void setupKeyboardListener(final View parent) {
        final ViewTreeObserver obsever = parent.getViewTreeObserver();
        // The listener is given the parent view so it can measure keyboard height after layout
        // changes.
        obsever.addOnGlobalLayoutListener(new KeyboardHeightListener(this, parent));
    }

    /**
     * 初始化表情
     */
    private void initEmoticons() {
        ViewPager pager = (ViewPager) emoticonsView
                .findViewById(R.id.emoticons_pager);
        // Keeps up to three pages on each side of the current page built, so swiping between
        // nearby emoji pages does not rebuild them.
        pager.setOffscreenPageLimit(3);
        // Splits the full smiley set from ExpressionUtils into per-page lists, one list for each
        // pager page.
        ArrayList<ArrayList<String>> fullPageEmoticons = ExpressionUtils
                .getSmileyPages(ExpressionUtils.smileyCount,
                        23);
        EmoticonsPagerAdapter adapter = new EmoticonsPagerAdapter(this,
                fullPageEmoticons, new EmoticonClickListener(this));
        pager.setAdapter(adapter);
        CirclePageIndicator circlePageIndicator = (CirclePageIndicator) emoticonsView
                .findViewById(R.id.cpi_face_viewpager);
        circlePageIndicator.setViewPager(pager);
        circlePageIndicator.notifyDataSetChanged();
        // Created non-focusable, so the popup does not take focus from the window and the comment
        // input keeps it.
        emojiPopup = new PopupWindow(emoticonsView, ViewGroup.LayoutParams.MATCH_PARENT,
                keyboardHeight, false);
        emojiPopup.setOnDismissListener(new PopupDismissListener(this));
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        // loadingMore blocks a second request while one is in flight.
        if (!loadingMore) {//不能连续进行多次请求
            loadMoreComments();
        }
    }

    private void loadMoreComments() {
        // Set before the request is sent, so repeated onLoadMore calls are ignored while it is
        // true.
        loadingMore = true;
        Map<String, String> params = new HashMap<String, String>();
        params.put("flag", FLAG_LOAD_MORE);
        // The id of the last loaded comment is the cursor for the next page, so commentList must
        // not be empty here.
        params.put("startId",
                commentList.get(commentList.size() - 1).getId());
        params.put("videoId", videoId);
        params.put("count", PAGE_SIZE);
        HttpRequester.getInstance(this).request(ApiUrls.COMMENT_LIST,
                null, null, params,
                new LoadMoreCallback(this));
    }

    int refreshCount = 0;

    @Override
    public void onUpdateRefreshTime() {

    }

    /**
     * volatile so that a write from another thread is seen by the onLoadMore check.
     */
    volatile boolean loadingMore = false;
    LoadingDialog loadingDialog;

    @Override
    public void onResume() {
        super.onResume();
        com.umeng.analytics.MobclickAgent.onPageStart("视频评论");
    }

    @Override
    public void onPause() {
        super.onPause();
        com.umeng.analytics.MobclickAgent.onPageEnd("视频评论");

    }

    @Override
    public void onDestroy() {
        // A popup that is still showing is dismissed before the activity is destroyed, so its
        // window is not leaked.
        if (emojiPopup != null && emojiPopup.isShowing()) {
            emojiPopup.dismiss();
        }
        super.onDestroy();
    }
}

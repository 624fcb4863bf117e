/*
 * Shows the chat page as a dialog docked at the bottom at half the screen height. onCreateView
 * inflates the header, message list, input box, send button and face grid, wires their listeners
 * and asks the presenter for history. The presenter answers through the View2 methods, which fill
 * a ChatRecordAdapter and close the loading dialog. Opening the face grid hides the keyboard and,
 * 200 ms later, stretches the dialog to full height; hiding it returns to half height. Back, from
 * the header button or the key, first closes the face grid and otherwise finishes, sending
 * update_privatechatlist if a message was appended and destroying chatPresenter.
 */
package com.fenmenix.myvideo.privatechat.common.chatpage;

import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenmenix.myvideo.Appli;
import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.live.component.MvpEventSender;
import com.fenmenix.myvideo.livenew.basepage.BaseActivity;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.ExpressionUtils;
import com.fenmenix.myvideo.util.api.ApiConfig;
import com.fenmenix.myvideo.util.user.AppSchedulerProvider;
import com.fenmenix.myvideo.widget.LoadingDialog;
import com.fenmenix.myvideo.widget.face.FaceGridView;

public class ChatPageDialogFragment extends DialogFragment implements DialogInterface.OnKeyListener,View.OnClickListener, ChatPageContract.View2,FaceGridView.OnFaceItemClickListener {

    private Button backButton;
    private TextView nameText;
    private Button topButton;
    private RecyclerView recordList;

    private ChatRecordAdapter adapter;
    /**
     * Character limit on input. CommentTextWatcher enforces it on the trimmed text, and
     * onFaceSelected checks it before inserting a face's text.
     */
    private static final int MAX_LENGTH = 200;

    private InputMethodManager inputMethodManager;

    /**
     * Used only to post the delayed face-panel display. It is bound to the looper of the thread
     * that runs onCreateView.
     */
    private com.badoo.mobile.util.WeakHandler handler;
    /**
     * A single SHOW_FACE instance is created once; every tap that opens the panel posts this same
     * object.
     */
    private FacePanelRunnable showFaceRunnable;

    private ViewGroup rootView;

    private EditText commentEdit;
    private ImageView faceButton;
    private RelativeLayout faceContainer;

    private LinearLayout commentLayout;
    private TextView sendButton;

    private FaceGridView faceGrid;

    /**
     * Receives loadHistory, loadMore, sendText and the loading calls. It is set through
     * setPresenter or attachPresenter and must be set before onCreateView runs.
     */
    private ChatPageContract.Presenter presenter;

    /**
     * Created by initPresenter. finish and onDestroy each destroy it and then null it, so
     * whichever runs second skips it.
     */
    private ChatPagePresenter chatPresenter;

    private Context mContext;
    /**
     * Set once a message is appended; finish or onDestroy then sends update_privatechatlist.
     */
    private boolean dataChanged = false;

    /**
     * Makes onResume show the loading dialog only on the first resume, while the history requested
     * in onCreateView is still loading.
     */
    private boolean firstResume = true;
    private LoadingDialog loadingDialog;

    @Override
    public void setPresenter(ChatPageContract.Presenter presenter) {
        this.attachPresenter(presenter);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The application context from Appli.getContext(), not the host activity, is what the
        // layout manager, input method service, dp conversions and error toasts below use.
        mContext = Appli.getContext();
        rootView = (ViewGroup) inflater.inflate(R.layout.chat_page_dialog_fragment, container, false);
        backButton = (Button) rootView.findViewById(R.id.chat_page_top_back);
        nameText = (TextView) rootView.findViewById(R.id.chat_page_top_name);
        topButton = (Button) rootView.findViewById(R.id.chat_page_top_button);
        recordList = (RecyclerView) rootView.findViewById(R.id.chat_list_record);
        commentEdit = (EditText) rootView.findViewById(R.id.chat_comment_edittext);
        faceButton = (ImageView) rootView.findViewById(R.id.chat_face_btn);
        faceContainer = (RelativeLayout) rootView.findViewById(R.id.chat_page_editface);
        commentLayout = (LinearLayout) rootView.findViewById(R.id.chat_comment_layout);
        sendButton = (TextView) rootView.findViewById(R.id.chat_send_btn);
        faceGrid = (FaceGridView) rootView.findViewById(R.id.chat_face_view);

        backButton.setOnClickListener(this);
        recordList.setLayoutManager(new LinearLayoutManager(mContext));

        topButton.setOnClickListener(this);
        commentEdit.setOnClickListener(this);
        commentEdit.addTextChangedListener(new CommentTextWatcher());
        faceButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);

        faceGrid.setOnFaceGridViewItemClickListener(this);
        faceGrid.buildPages();

        inputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        handler = new com.badoo.mobile.util.WeakHandler(Looper.myLooper());
        showFaceRunnable = new FacePanelRunnable(FacePanelRunnable.SHOW_FACE);

        // loadingDialog is created only after this call. If the presenter answers synchronously,
        // the null checks in showMessages and showError skip the dismiss.
        presenter.loadHistory();

        loadingDialog = LoadingDialog.newInstance(getActivity(), "", true, true);
        return rootView;
    }

    @Override public void onStart() {
        super.onStart();
        // A transparent window background, so only the inflated layout's own background shows.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Half the screen height. For example, a 1920 px tall screen gives a 960 px dialog;
        // hideFacePanel restores this same value.
        params.height = dm.heightPixels * 1 / 2;
        params.gravity = Gravity.BOTTOM;
        getDialog().getWindow().setAttributes(params);
        //监听按键
        getDialog().setOnKeyListener(this);
        int loadingWidh = 0;
        int loadingHeight = 0;
        // Screens with density below 2 get a 100 dp loading box; denser screens get 150 dp. In
        // both cases the box is square.
        if(dm.density < 2) {
            loadingHeight = CommonUtils.dp2pxInt(mContext, 100);
            loadingWidh = CommonUtils.dp2pxInt(mContext, 100);
        } else {
            loadingHeight = CommonUtils.dp2pxInt(mContext, 150);
            loadingWidh = CommonUtils.dp2pxInt(mContext, 150);
        }
        WindowManager.LayoutParams loadingParams = loadingDialog.getWindow().getAttributes();
        loadingParams.width = loadingWidh;
        loadingParams.height = loadingHeight;
        loadingParams.gravity = Gravity.LEFT|Gravity.TOP;
        // With LEFT|TOP gravity, x and y are offsets from the top-left corner. For a 1080x1920
        // screen and a 450 px box, x = 540 - 225 = 315 and y = 1440 - 225 = 1215. That centres the
        // box horizontally and at three quarters of the height. Both offsets subtract half the
        // width, which equals half the height because the box is square.
        loadingParams.y = (dm.heightPixels * 3 /4) - (loadingWidh /2);
        loadingParams.x = (dm.widthPixels /2) - (loadingWidh /2);
        loadingDialog.getWindow().setAttributes(loadingParams);
    }

    /**
     * chatPresenter is kept apart from presenter and is destroyed in finish or onDestroy.
     */
    public void initPresenter(ChatPageParams chatPageParams) {
        chatPresenter = new ChatPagePresenter(chatPageParams, this, AppSchedulerProvider.getInstance());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(loadingDialog != null) {
            loadingDialog.dismiss();
        }
        // Both this method and finish reset dataChanged and null chatPresenter. So when both run,
        // the list update is sent and the presenter destroyed at most once.
        if(dataChanged) {
            MvpEventSender.sendToView("update_privatechatlist", dataChanged);
            dataChanged = false;
        }
        if(chatPresenter != null) {
            chatPresenter.onDestroy();
            chatPresenter = null;
        }
    }

    @Override
    public void onClick(View view) {
        // 1 点击返回
        // 2 发消息
        // 3 表情显示
        switch (view.getId()) {
            case R.id.chat_page_top_back:
                onBackPressed();
                break;
            case R.id.chat_page_top_button:
                // Results come back through showMessages, which puts them at the front of the list
                // through addAllFirst.
                presenter.loadMore();
                break;
            case R.id.chat_face_btn:
                toHiddenOShowFace();
                break;
            case R.id.chat_send_btn:{
                // Text that is empty or only whitespace is ignored; otherwise the untrimmed text
                // is sent. For example, "  " does nothing and " hi " is sent as is. The box is
                // cleared only later, in appendMessage.
                if (commentEdit.getText() != null && commentEdit.getText().length() > 0
                        && !TextUtils.isEmpty(commentEdit.getText().toString().trim())) {
                    presenter.sendText(this.commentEdit.getText().toString());
                }
                break;
            }
            case R.id.chat_comment_edittext:
                // 点击输入框，强制隐藏表情面板
                this.hideFacePanel();
                break;
            default:
                break;
        }
    }

    private void clearInput() {
        this.commentEdit.setText("");
    }

    private void toHiddenOShowFace() {
        // When the grid is hidden, the keyboard is dismissed first and showFaceRunnable is posted
        // 200 ms later, so the panel opens after the keyboard is told to close. When the grid is
        // showing, it is closed straight away.
        if (!faceGrid.isShown()) {
            // 强制隐藏键盘
            inputMethodManager.hideSoftInputFromWindow(commentEdit.getWindowToken(), 0);

            // 延时显示表情
            if(handler != null) {
                handler.postDelayed(showFaceRunnable, 200);
            }
        } else {
            hideFacePanel();
        }
    }

    @Override
    public void onFaceSelected(String tag) {
        // A tag with no mapped text, or with empty text, acts as a backspace and deletes the
        // character before the cursor.
        String text = ExpressionUtils.smileyIdToText.get(tag);
        // Inserting is skipped when it would go past MAX_LENGTH. For example, 195 characters plus
        // a 6-character face gives 201, so nothing happens. A null lookup always passes the check
        // so that it can delete.
        if(text == null || (commentEdit.getText().length() + text.length()) <= MAX_LENGTH ) {
            int position = commentEdit.getSelectionStart();
            if (!TextUtils.isEmpty(text)) {
                commentEdit.getText().insert(position, text);
            } else {
                if (position > 0) {
                    commentEdit.getText().delete(position - 1, position);
                }
            }
        }
    }

    /**
     * Runs one of two face-panel actions chosen at construction. Only a SHOW_FACE instance is
     * created in this class. Because it runs after a delay, run checks again that the grid,
     * activity and dialog still exist.
     */
    private class FacePanelRunnable implements Runnable {
        private static final int SHOW_FACE = 256;
        private static final int HIDE_FACE = 257;
        private int action;
        private RelativeLayout.LayoutParams params;

        FacePanelRunnable(int action){
            this.action = action;
        }

        public void setParams(RelativeLayout.LayoutParams params) {
            this.params = params;
        }

        @Override
        public void run() {
            switch (action) {
                case SHOW_FACE:
                    // Skips the work if the grid view is not available or the fragment is gone.
                    if(faceGrid == null || getActivity() == null || getDialog() == null) {
                        break;
                    }

                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) recordList.getLayoutParams();

                    faceGrid.setVisibility(View.VISIBLE);

                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) faceContainer.getLayoutParams();
                    // hideFacePanel gives the container a collapsed height of 60 dp, so opening
                    // the panel adds the grid's height on top of that.
                    layoutParams.height = faceGrid.getViewHeight() + CommonUtils.dp2pxInt(mContext, 60);
                    faceContainer.setLayoutParams(layoutParams);

                    DisplayMetrics dm = new DisplayMetrics();
                    getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

                    WindowManager.LayoutParams layoutParams1 = getDialog().getWindow().getAttributes();
                    layoutParams1.width = WindowManager.LayoutParams.MATCH_PARENT;
                    // The dialog grows from half height to the full screen height so that the
                    // list, input row and grid all fit.
                    layoutParams1.height = dm.heightPixels * 1;
                    layoutParams1.gravity = Gravity.BOTTOM;
                    getDialog().getWindow().setAttributes(layoutParams1);
                    break;
                case HIDE_FACE:
                    hideFacePanel();
                    break;
            }
        }
    }

    private void hideFacePanel() {
        // Does nothing when the grid is not shown. Otherwise it reverses SHOW_FACE, collapsing the
        // container to 60 dp and the dialog to half height.
        if (faceGrid.isShown()) {
            faceGrid.setVisibility(View.GONE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) faceContainer.getLayoutParams();
            layoutParams.height = CommonUtils.dp2pxInt(mContext, 60);
            faceContainer.setLayoutParams(layoutParams);

            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

            WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = dm.heightPixels * 1 / 2;
            params.gravity = Gravity.BOTTOM;
            getDialog().getWindow().setAttributes(params);
        }
    }

    @Override
    public void showPageInfo(ChatPageParams chatPageParams) {
        // The adapter is created only here, so showMessages and appendMessage rely on showPageInfo
        // having been called first.
        adapter = new ChatRecordAdapter(rootView, getActivity().getWindow().getAttributes().flags,chatPageParams.getNeedRefresh());
        if (recordList != null) {
            recordList.setAdapter(adapter);
        }
        if(nameText != null && chatPageParams != null && !TextUtils.isEmpty(chatPageParams.getTitle())) {
            nameText.setText(chatPageParams.getTitle());
        }

        // Type 1 hides the whole faceContainer; any other type shows it.
        if(chatPageParams.getType() == 1) {
            faceContainer.setVisibility(View.GONE);
        } else {
            faceContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void finish() {
        // Sends the list update at most once, because dataChanged is reset to false right after
        // sending.
        if(dataChanged) {
            MvpEventSender.sendToView("update_privatechatlist", dataChanged);
            dataChanged = false;
        }
        if(chatPresenter != null) {
            chatPresenter.onDestroy();
            chatPresenter = null;
        }
        dismiss();
    }

    /**
     * Returns false when back only closed the face panel, and true when the dialog was finished.
     */
    public boolean onBackPressed() {
        boolean result = true;

        // The open face grid takes the first back press. Only a back press with the grid closed
        // finishes the dialog.
        if (faceGrid.isShown()) {
            hideFacePanel();
            result = false;
        } else {
            finish();
        }
        return result;
    }

    @Override
    public void onResume() {
        super.onResume();
        // showLoading runs on every resume and hideLoading on every pause. The loadingDialog
        // widget itself is shown only on the first resume.
        presenter.showLoading();
        if(firstResume) {
            firstResume = false;
            loadingDialog.show();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.hideLoading();
    }

    @Override
    public BaseActivity getBaseActivity() {
        return null;
    }

    @Override
    public void showMessages(ChatPageParams chatPageParams, boolean clearHistory) {
        if(loadingDialog != null) {
            loadingDialog.dismiss();
        }
        if (clearHistory) {
            // With clearHistory set, the adapter is emptied first, so the received messages
            // replace the list instead of being prepended.
            adapter.clear();
        }
        // New messages go to the front of the list, but the list still scrolls to the last item.
        adapter.addAllFirst(chatPageParams.getMessages());
        recordList.smoothScrollToPosition(adapter.getItemCount() - 1);

    }

    @Override
    public void appendMessage(ChatPageParams chatPageParams) {
        // The input is cleared only here, so the text stays in the box until the presenter hands
        // back a pending message. dataChanged later triggers update_privatechatlist.
        adapter.append(chatPageParams.getPendingMessage());
        recordList.smoothScrollToPosition(adapter.getItemCount() - 1);

        dataChanged = true;
        clearInput();
    }

    public void attachPresenter(ChatPageContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void updateTopBar(ChatPageParams chatPageParams) {
        // When the dialog user id equals ApiConfig.appId, the top button is always hidden.
        // Otherwise it is shown only when topBarState is 0; for example, state 0 shows it and
        // state 2 hides it.
        if(!ApiConfig.appId.equals(chatPageParams.getDialogUserId())) {
            if(chatPageParams != null && chatPageParams.getTopBarState() != 0) {
                if(topButton != null) {
                    topButton.setVisibility(View.GONE);
                }
            } else {
                if(topButton != null) {
                    topButton.setVisibility(View.VISIBLE);
                }
            }
        } else {
            if(topButton != null) {
                topButton.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void showError(ChatPageParams chatPageParams) {
        // Empty error messages show nothing. The loading dialog is always closed.
        if(chatPageParams != null && !TextUtils.isEmpty(chatPageParams.getErrorMessage())) {
            Toast.makeText(mContext, chatPageParams.getErrorMessage(), Toast.LENGTH_SHORT).show();
        }
        if(loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event){
        // Back is consumed on both key down and key up, so the dialog's default back handling
        // never runs. Acting only on ACTION_UP makes one press call onBackPressed once.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                onBackPressed();
            }
            return true;
        }
        return false;
    }


    class CommentTextWatcher implements TextWatcher {
        public CommentTextWatcher() {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The send button turns pink as soon as the box holds any character, whitespace
            // included, and grey when it is empty.
            if(s.length() > 0){
                sendButton.setTextColor(getResources().getColor(R.color.color_ff1568));
            } else {
                sendButton.setTextColor(getResources().getColor(R.color.color_e0e0e0));
            }

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The listener is removed because setText below would otherwise fire afterTextChanged
            // again and re-enter this method. It is added back at the end.
            commentEdit.removeTextChangedListener(this);
            // The trimmed text is measured. For example, 205 non-blank characters show the toast
            // and keep the first 200 of the trimmed text, which also drops leading and trailing
            // spaces. The cursor then moves to the end.
            if (commentEdit.getText().toString().trim().length() > MAX_LENGTH)
            {
                Toast.makeText(getActivity(), "输入的字数超过最大限制" + MAX_LENGTH + "!", Toast.LENGTH_SHORT).show();
                String str = commentEdit.getText().toString().trim();
                commentEdit.setText(str.substring(0, MAX_LENGTH));
                commentEdit.setSelection(commentEdit.getText().toString().length());
            }
            commentEdit.addTextChangedListener(this);
        }
    }
}

/*
 * Renders one private chat screen and passes user actions to a bound presenter, which answers
 * through the View2 callbacks. The presenter must be set through setPresenter before the view is
 * created: onCreateView asks it to load history at once, then shows a loading dialog that
 * showMessages and showError later dismiss. The input bar has a text field capped at 200
 * characters, a send button and a face grid. Opening the grid hides the soft keyboard first and
 * shows the panel through a delayed task; closing it puts the bar back to a fixed 60dp height. The
 * record list is backed by a ChatRecordAdapter that showPageInfo creates.
 */
package com.fenmenix.myvideo.privatechat.common.chatpage;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.badoo.mobile.util.WeakHandler;
import com.fenmenix.myvideo.Appli;
import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.livenew.basepage.BaseActivity;
import com.fenmenix.myvideo.livenew.widget.LiveToolbar;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.api.ApiConfig;
import com.fenmenix.myvideo.util.AppConstants;
import com.fenmenix.myvideo.util.ExpressionUtils;
import com.fenmenix.myvideo.widget.LoadingDialog;
import com.fenmenix.myvideo.widget.face.FaceGridView;

public class ChatPageFragment extends Fragment implements View.OnClickListener, ChatPageContract.View2, AppConstants, FaceGridView.OnFaceItemClickListener {

    /**
     * Must run before onCreateView, which calls presenter.loadHistory with no null check.
     */
    @Override
    public void setPresenter(ChatPageContract.Presenter presenter) {
        bindPresenter(presenter);
    }

    /**
     * The same limit is applied when inserting faces and when ChatInputWatcher trims typed text.
     */
    private static final int MAX_COMMENT_LENGTH = 200;

    private LiveToolbar toolbar;
    private RelativeLayout chatPageTop;
    private Button topButton;
    private RecyclerView recordList;
    private EditText commentEditText;
    private ImageView faceButton;
    private LinearLayout commentLayout;
    private RelativeLayout editFaceLayout;
    private TextView sendButton;
    private FaceGridView faceGridView;
    private ViewGroup rootView;
    private Context mContext;
    private ChatRecordAdapter adapter;

    private ChatPageContract.Presenter presenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        mContext = getContext();
        // getContext is null when the fragment is not attached, so the application context is used
        // and mContext is never null for the dp conversions and toasts below.
        if(mContext == null) {
            mContext = Appli.getContext();
        }
        rootView = (ViewGroup) inflater.inflate(R.layout.chat_page_fragment, container, false);
        toolbar = (LiveToolbar) rootView.findViewById(R.id.toolBar);

        toolbar.setNavigationLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChatPageFragment.this.getActivity().finish();
            }
        });

        chatPageTop = (RelativeLayout) rootView.findViewById(R.id.chat_page_top);
        topButton = (Button) rootView.findViewById(R.id.chat_page_top_button);
        recordList = (RecyclerView) rootView.findViewById(R.id.chat_list_record);
        commentEditText = (EditText) rootView.findViewById(R.id.chat_comment_edittext);
        faceButton = (ImageView) rootView.findViewById(R.id.chat_face_btn);
        editFaceLayout = (RelativeLayout) rootView.findViewById(R.id.chat_page_editface);
        commentLayout = (LinearLayout) rootView.findViewById(R.id.chat_comment_layout);
        sendButton = (TextView) rootView.findViewById(R.id.chat_send_btn);
        faceGridView = (FaceGridView) rootView.findViewById(R.id.chat_face_view);

        recordList.setLayoutManager(new LinearLayoutManager(getContext()));

        topButton.setOnClickListener(this);
        commentEditText.setOnClickListener(this);
        commentEditText.addTextChangedListener(new ChatInputWatcher());
        faceButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        faceGridView.setOnFaceGridViewItemClickListener(this);
        faceGridView.buildPages();
        inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The handler uses the looper of the calling thread, the main thread in onCreateView, and
        // later carries the delayed face-panel task.
        handler = new WeakHandler(Looper.myLooper());
        // One show-face task is reused for every opening, so onDestroy can remove it by reference.
        facePanelTask = new FacePanelRunnable(FacePanelRunnable.SHOW_FACE);
        // History loading is requested before the dialog exists; showMessages or showError closes
        // the dialog again.
        presenter.loadHistory();
        loadingDialog = LoadingDialog.createDialog(getActivity(), "", true, true);
        loadingDialog.show();
        return rootView;
    }

    /**
     * Set to true each time appendMessage adds a sent message; nothing in this class resets it.
     */
    public boolean messageSent = false;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.chat_page_top_button:
                presenter.loadMore();
                break;
            // Tapping the text field closes the face panel if it is open.
            case R.id.chat_comment_edittext:
                hideFacePanel();
                break;
            case R.id.chat_face_btn:
                toHiddenOShowFace();
                break;
            case R.id.chat_send_btn:
                // Whitespace-only input is ignored, but non-blank text is sent untrimmed. The
                // field is cleared only when the presenter calls appendMessage, so the text stays
                // if that callback never arrives.
                if(commentEditText.getText() != null && commentEditText.getText().length() > 0){
                    if(!TextUtils.isEmpty(commentEditText.getText().toString().trim())){
                        presenter.sendText(commentEditText.getText().toString());
                    }
                }

                break;
        }
    }

    private void clearInput(){
        commentEditText.setText("");
    }

    // 显示/隐藏表情面板
    private void toHiddenOShowFace() {
        // Opening hides the keyboard and shows the panel 200 ms later through facePanelTask.
        // Closing removes the panel and shrinks the bar back to 60dp.
        if (faceGridView.isShown() == false) {
            inputMethodManager.hideSoftInputFromWindow(commentEditText.getWindowToken(), 0);
            if (handler != null) {
                // 延迟显示表情面板
                handler.postDelayed(facePanelTask, 200);
            }
        } else {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) editFaceLayout
                    .getLayoutParams();
            layoutParams.height = CommonUtils.dp2pxInt(mContext, 60);
            faceGridView.setVisibility(View.GONE);
            editFaceLayout.setLayoutParams(layoutParams);
        }
    }

    // 插入表情
    @Override
    public void onFaceSelected(String faceId) {
        // An id with no text mapping gives null here and then acts as a backspace below.
        String faceString = ExpressionUtils.smileyIdToText.get(faceId);
        if (faceString != null) {
            // For example, with 195 characters typed and an 8-character face text, 195 + 8 = 203
            // is over 200, so nothing is inserted.
            if (commentEditText.getText().length() + faceString.length() > MAX_COMMENT_LENGTH) {
                return;
            }
        }

        int selectionStart = commentEditText.getSelectionStart();
        // A missing or empty face text deletes the one character before the cursor; at position 0
        // nothing happens.
        if (!TextUtils.isEmpty(faceString)) {
            commentEditText.getText().insert(selectionStart, faceString);
        } else if (selectionStart > 0) {
            commentEditText.getText().delete(selectionStart - 1, selectionStart);
        }
    }

    private FacePanelRunnable facePanelTask;
    private InputMethodManager inputMethodManager;
    private WeakHandler handler;

    private LoadingDialog loadingDialog;

    // 显示/隐藏表情面板
    private class FacePanelRunnable implements Runnable {
        /**
         * Only SHOW_FACE is passed in this class; the HIDE_FACE branch defers to hideFacePanel.
         */
        private final static int SHOW_FACE = 0x100;
        private final static int HIDE_FACE = 0x101;
        private RelativeLayout.LayoutParams layoutParams;
        private int action;

        FacePanelRunnable(int action) {
            this.action = action;
        }

        public void setLayoutParams(RelativeLayout.LayoutParams params) {
            this.layoutParams = params;
        }

        @Override
        public void run() {
            switch (action) {
                case SHOW_FACE:
                    if (faceGridView != null) {
                        faceGridView.setVisibility(View.VISIBLE);
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) editFaceLayout
                                .getLayoutParams();
                        // The bar grows to the grid's own height plus the 60dp input row. The list
                        // then jumps to its last item so that item stays visible above the panel.
                        layoutParams.height = faceGridView.getViewHeight()
                                + CommonUtils.dp2pxInt(mContext, 60);
                        editFaceLayout.setLayoutParams(layoutParams);
                        recordList.scrollToPosition(adapter.getItemCount() - 1);
                    }
                    break;

                case HIDE_FACE:
                    hideFacePanel();
                    break;

                default:
                    break;
            }
        }
    };

    // 隐藏表情面板
    private void hideFacePanel() {
        // isShown also requires every ancestor to be visible, so a panel under a hidden parent
        // counts as closed here.
        if (faceGridView.isShown() == true) {
            faceGridView.setVisibility(View.GONE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) editFaceLayout.getLayoutParams();
            layoutParams.height = CommonUtils.dp2pxInt(mContext, 60);
            editFaceLayout.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void showPageInfo(ChatPageParams params) {
        // Each call builds a new adapter and attaches it, dropping any records the previous
        // adapter held.
        adapter = new ChatRecordAdapter(rootView);
        recordList.setAdapter(adapter);
        if (toolbar != null) {
            if (params != null && !TextUtils.isEmpty(params.getTitle())) {
                toolbar.setTitle(params.getTitle());
            }
        }

        // Type 1 pages hide the whole input and face area. Any other type, or null params, shows
        // it.
        if(params!=null && params.getType()==1){
            editFaceLayout.setVisibility(View.GONE);
        }else{
            editFaceLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void finish() {
        getActivity().finish();
    }

    public boolean onBackPressed() {
        // Returns false when the press only closed the open face panel, and true after finishing
        // the activity.
        if (faceGridView.isShown()) {
            hideFacePanel();
            return false;
        } else {
            finish();
            return true;
        }
    }

    class ChatInputWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The send button is highlighted whenever the field has any character, spaces
            // included.
            if (s.length() > 0) {
                sendButton.setTextColor(getResources().getColor(R.color.color_ff1568));
            } else {
                sendButton.setTextColor(getResources().getColor(R.color.color_e0e0e0));
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // The watcher detaches itself before setText so the replacement does not re-enter
            // afterTextChanged, then re-attaches at the end.
            commentEditText.removeTextChangedListener(this);
            String str = commentEditText.getText().toString().trim();
            // Length is measured after trim, so outer spaces don't count. Text of 205 characters
            // without them is cut to its first 200, a toast is shown and the cursor moves to the
            // end.
            if (str.length() > MAX_COMMENT_LENGTH) {
                Toast.makeText(getActivity(), "输入的字数超过最大限制" + MAX_COMMENT_LENGTH + "!", Toast.LENGTH_SHORT).show();
                str = str.substring(0, MAX_COMMENT_LENGTH);
                commentEditText.setText(str);
                commentEditText.setSelection(commentEditText.getText().toString().length());
            }
            commentEditText.addTextChangedListener(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The loading state follows the fragment's visibility: shown on resume, hidden on pause.
        presenter.showLoading();
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.hideLoading();
    }

    @Override
    public void onDestroy() {
        if(loadingDialog!=null){
            loadingDialog.dismiss();
        }
        if(handler!=null){
            // Removes a show-face task that is still pending, so it cannot touch views after
            // destruction.
            handler.removeCallbacks(facePanelTask);
        }
        super.onDestroy();
    }

    @Override
    public BaseActivity getBaseActivity() {
        return null;
    }

    @Override
    public void showMessages(ChatPageParams params, boolean second) {

        if(loadingDialog!=null){
            loadingDialog.dismiss();
        }

        // When second is true, the current records are cleared first, so the list is replaced
        // rather than extended.
        if(second){
            adapter.clear();
        }

        adapter.addAllFirst(params.getMessages());
        recordList.smoothScrollToPosition(adapter.getItemCount()-1);
    }

    @Override
    public void appendMessage(ChatPageParams params) {
        // The sent message comes from params.getPendingMessage. After it is appended and scrolled
        // into view, the input is cleared and messageSent is set.
        adapter.append(params.getPendingMessage());
        recordList.smoothScrollToPosition(adapter.getItemCount()-1);
        messageSent = true;
        clearInput();
    }

    public void bindPresenter(ChatPageContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void updateTopBar(ChatPageParams params) {
        // The top bar shows only when the chat partner's id differs from ApiConfig.appId and
        // topBarState is 0; every other case hides it.
        if (!ApiConfig.appId.equals(params.getDialogUserId())) {
            if (params != null && params.getTopBarState() == 0) {
                if (chatPageTop != null) {
                    chatPageTop.setVisibility(View.VISIBLE);
                }
            } else {
                if (chatPageTop != null) {
                    chatPageTop.setVisibility(View.GONE);
                }
            }
        } else {
            if (chatPageTop != null) {
                chatPageTop.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void showError(ChatPageParams params) {

        // An error with an empty message shows no toast. The loading dialog is always closed.
        if(params!=null && !TextUtils.isEmpty(params.getErrorMessage())){
            Toast.makeText(mContext, params.getErrorMessage(), Toast.LENGTH_SHORT).show();
        }
        if(loadingDialog!=null){
            loadingDialog.dismiss();
        }

    }
}

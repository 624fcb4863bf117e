/*
 * Shows a bottom sheet where the user picks a target level and pays diamonds for the experience
 * still missing. The caller sets exchangeInfo through setExchangeInfo before the dialog is shown,
 * because onCreate reads it through refreshViews. The level field drives everything. The plus and
 * minus buttons only rewrite its text, and the TextWatcher then clamps the value, recomputes price
 * through updateExpText and sets the canAdd, canReduce and canPay flags that gate the clicks.
 * Paying first asks for confirmation in a CommonDialog. After that, exchangeDiamonds sends price
 * to the server and handles the reply on the main looper through handler.
 */
package com.fenmenix.myvideo.page.personal;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.entity.BaseResult;
import com.fenmenix.myvideo.entity.ExchangDiamondEntity;
import com.fenmenix.myvideo.entity.ExchangDiamondEntity.ExchangeExpInfo;
import com.fenmenix.myvideo.entity.ExchangDiamondEntity.ExchangeLevels;
import com.fenmenix.myvideo.entity.ExchangDiamondEntity.UpdateLevle;
import com.fenmenix.myvideo.live.component.MvpEventSender;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.TextFormatUtil;
import com.fenmenix.myvideo.util.api.ApiClient2;
import com.fenmenix.myvideo.util.cache.SettingPreference;
import com.fenmenix.myvideo.util.EventBus;
import com.fenmenix.myvideo.widget.LoadingDialog;
import com.fenmenix.myvideo.widget.dialog.CommonDialog;

import java.util.HashMap;
import java.util.Map;

import rx.functions.Action1;

/**
 * Spends diamonds to buy the experience needed to reach a chosen level.
 */
public class ExchangeDiamondDialog extends Dialog implements View.OnClickListener {
    private Activity activity;
    private TextView currLevelText;
    private TextView expText;
    private EditText levelInput;
    private TextView addButton;
    private TextView reduceButton;
    private TextView payButton;
    private TextView diamondCountText;
    private LinearLayout ll_container;
    private ImageView closeIcon;
    private int bottomGap; // screen height minus the layout's height; touches above it dismiss the dialog
    /**
     * These flags gate the add, reduce and pay clicks; updateAddButton, updateReduceButton and
     * setPayEnabled keep them in step with the button visuals.
     */
    private boolean canAdd, canReduce, canPay;
    /**
     * Server-provided levels, experience and rate; it must be set before onCreate runs, since
     * onCreate dereferences it.
     */
    private ExchangeExpInfo exchangeInfo;
    /**
     * Diamond cost last computed by updateExpText; exchangeDiamonds sends this value as the
     * amount.
     */
    private long price;
    /**
     * Created at the end of onCreate on the main looper; both network callbacks post through it so
     * view work runs on the main thread.
     */
    private com.badoo.mobile.util.WeakHandler handler;
    /**
     * Both dialogs are created lazily on first use and reused afterwards.
     */
    private LoadingDialog loadingDialog;
    private CommonDialog commonDialog;

    /**
     * The context must be an Activity, since it is cast here.
     */
    public ExchangeDiamondDialog(Context context, int level) {
        super(context, R.style.MyDialogStyleBottom);
        this.activity = (Activity) context;
    }

    /**
     * onCreate and the exchange flow read activity, which both constructors set.
     */
    public ExchangeDiamondDialog(Activity activity) {
        super(activity, R.style.MyDialogStyleBottom);
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_quickupdate);
        initView();
        // refreshViews runs before bindListeners, so its setText calls fill the field without
        // reaching the TextWatcher.
        refreshViews();
        bindListeners();
        watchLayoutOffset();
        adjustWidth();
        // The handler is only read from exchangeDiamonds, which is reachable through the pay
        // button once onCreate has finished.
        handler = new com.badoo.mobile.util.WeakHandler(Looper.getMainLooper());
    }

    private void initView() {
        ll_container = (LinearLayout) findViewById(R.id.ll_container);
        currLevelText = (TextView) findViewById(R.id.tv_dialog_currlevel);
        expText = (TextView) findViewById(R.id.tv_dialog_exp);
        diamondCountText = (TextView) findViewById(R.id.tv_dialog_diamondcount);
        levelInput = (EditText) findViewById(R.id.et_dialog_changelevel);
        addButton = (TextView) findViewById(R.id.tv_dialog_add);
        reduceButton = (TextView) findViewById(R.id.tv_dialog_reduce);
        payButton = (TextView) findViewById(R.id.tv_dialog_pay);
        closeIcon = (ImageView) findViewById(R.id.iv_close);

        // Pay starts enabled; the updateExpText calls made from refreshViews turn it off when the
        // shown level is not above the current one.
        setPayEnabled(true);
    }

    /**
     * Shows the highest allowed level when its experience entry exists, and otherwise falls back
     * to the current level at zero cost. Example: currentLevel 3, maxLevel 6 and levels
     * "3","4","5" pick the "5" entry, because the experience for level N is looked up on the entry
     * for N minus 1. Once listeners are bound, a later call also runs the TextWatcher through
     * these setText calls.
     */
    public void refreshViews() {
        // refresh the views according to the exchangeInfo.
        TextFormatUtil.setFormatText(currLevelText, activity, R.string.str_mydiamond_dialog_currentlevel,
                new String[]{"" + exchangeInfo.currentLevel});
        if (exchangeInfo != null && exchangeInfo.levels != null && exchangeInfo.levels.size() > 0) {
            levelInput.setText("" + exchangeInfo.maxLevel);
            boolean contain = false;
            int level = exchangeInfo.maxLevel;
            for (int i = 0; i < exchangeInfo.levels.size(); i++) {
                ExchangeLevels el = exchangeInfo.levels.get(i);
                if (level - 1 == Integer.parseInt(el.level)) {
                    updateExpText(el.exp);
                    contain = true;
                    break;
                }
            }
            // This fallback leaves levelInput at currentLevel, so updateExpText zeroes diff and
            // price and disables pay.
            if (!contain) {
                levelInput.setText("" + exchangeInfo.currentLevel);
                updateExpText(exchangeInfo.currentExp);
            }
        } else {
            levelInput.setText("" + exchangeInfo.currentLevel);
            updateExpText(exchangeInfo.currentExp);
        }
        // Puts the caret at the end so typing appends to the shown number.
        levelInput.setSelection(levelInput.getText().length());
        updateAddButton(exchangeInfo.currentLevel, exchangeInfo.maxLevel);
        updateReduceButton(exchangeInfo.currentLevel, exchangeInfo.maxLevel);
    }

    private void bindListeners() {
        addButton.setOnClickListener(this);
        reduceButton.setOnClickListener(this);
        payButton.setOnClickListener(this);
        closeIcon.setOnClickListener(this);
        levelInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // do nothing
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // do nothing
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The watcher is detached while the text is rewritten, because the setText below
                // would otherwise re-enter afterTextChanged endlessly; it is reattached at the
                // end.
                levelInput.removeTextChangedListener(this);
                String content = levelInput.getText().toString().trim();
                // Empty input counts as level 0; text that is not an integer throws
                // NumberFormatException.
                int level = Integer.parseInt(TextUtils.isEmpty(content) ? "0" : content);
                int maxLevel = exchangeInfo.maxLevel;
                int currentLevel = exchangeInfo.currentLevel;

                // Only the upper bound is clamped. Typing 9 with maxLevel 6 shows 6, while values
                // at or below currentLevel stay as typed and disable pay below.
                if (level > maxLevel) {
                    level = maxLevel;
                }
                levelInput.setText("" + level);
                levelInput.setSelection(("" + level).length());
                updateAddButton(currentLevel, maxLevel);
                updateReduceButton(currentLevel, maxLevel);
                boolean found = false;
                // Looks for the entry one level below the target, as refreshViews does; levels
                // must be non-null here.
                for (int i = 0; i < exchangeInfo.levels.size(); i++) {
                    ExchangeLevels el = exchangeInfo.levels.get(i);
                    if (Integer.parseInt(el.level) == level - 1) {
                        updateExpText(el.exp);
                        found = true;
                        break;
                    }
                }
                // Pay is enabled only for a level above currentLevel that has a matching entry.
                // Otherwise the cost is reset through currentExp, which gives diff 0 and price 0.
                if (level <= currentLevel || !found) {
                    updateExpText(exchangeInfo.currentExp);
                    setPayEnabled(false);
                } else {
                    setPayEnabled(true);
                }
                levelInput.addTextChangedListener(this);
            }
        });
    }

    /**
     * Keeps the button state and the canPay flag together; onClick reads the flag, not the button.
     */
    public void setPayEnabled(boolean enabled) {
        payButton.setEnabled(enabled);
        canPay = enabled;
    }

    /**
     * Turns a target experience into the missing experience and its diamond price, rounded up.
     * Example: currentExp 1000, exp 1250 and exchangeNum 100 give diff 250, and 250 / 100 is 2
     * with remainder 50, so price is 3; exp 1200 gives exactly 2. exchangeNum must be non-zero.
     */
    public void updateExpText(long exp) {
        long diff = exp - exchangeInfo.currentExp;
        int currentExpPerDiamond = exchangeInfo.exchangeNum;
        if (diff % currentExpPerDiamond == 0) {
            price = diff / currentExpPerDiamond;
        } else {
            price = (diff / currentExpPerDiamond) + 1;
        }

        // Reads the level back from levelInput, so the field must already hold an integer. At or
        // below currentLevel, price is forced to zero and pay is disabled.
        String levelIn = levelInput.getText().toString().trim();
        int levelValue = Integer.parseInt(levelIn);
        if (exchangeInfo.currentLevel >= levelValue) {
            diff = 0;
            price = 0;
            setPayEnabled(false);
        }
        TextFormatUtil.setFormatText(expText, activity, R.string.str_mydiamond_dialog_experience,
                new String[]{"" + diff});
        String expOriginText = expText.getText().toString().trim();
        SpannableString expSp = new SpannableString(expOriginText);
        // Styles characters from 4 up to 4 plus the digit count of diff; diff 250 covers 4 to 7.
        // The styling therefore lands on the number only when the formatted string places it at
        // index 4.
        expSp.setSpan(new ForegroundColorSpan(activity.getResources()
                        .getColor(R.color.colorPrimary)), 4, ("" + diff).length() + 4,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        expSp.setSpan(new RelativeSizeSpan(0.7f), 4, ("" + diff).length() + 4,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        expText.setText(expSp);


        TextFormatUtil.setFormatText(diamondCountText, activity, R.string.str_mydiamond_dialog_price,
                new String[]{"" + price});
        String countOriginText = diamondCountText.getText().toString().trim();
        SpannableString countSp = new SpannableString(countOriginText);
        // Applies the same offset rule to the price, drawn in the primary colour at 1.5 times
        // normal size.
        countSp.setSpan(
                new ForegroundColorSpan(activity.getResources().getColor(
                        R.color.colorPrimary)), 4, ("" + price).length() + 4,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        countSp.setSpan(new RelativeSizeSpan(1.5f), 4, ("" + price).length() + 4,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        diamondCountText.setText(countSp);
    }

    /**
     * Add stays available while the field holds a value below maxLevel.
     */
    public void updateAddButton(int currentLevel, int maxLevel) {
        int content = Integer.parseInt(levelInput.getText().toString().trim());
        if (content >= maxLevel) {
            addButton.setBackgroundResource(R.drawable.icon_diamond_add_unenable);
            canAdd = false;
        } else {
            addButton.setBackgroundResource(R.drawable.icon_diamond_add_enable);
            canAdd = true;
        }
    }

    /**
     * Reduce is available only above currentLevel plus 1 and up to maxLevel. Example: currentLevel
     * 3 and maxLevel 6 allow it at 5 and 6, so minus never takes the field below 4.
     */
    public void updateReduceButton(int currentLevel, int maxLevel) {
        int content = Integer.parseInt(levelInput.getText().toString().trim());
        if (content <= currentLevel + 1 || content > maxLevel) {
            reduceButton.setBackgroundResource(R.drawable.icon_diamond_reduce_unenable);
            canReduce = false;
        } else {
            reduceButton.setBackgroundResource(R.drawable.icon_diamond_reduce_enable);
            canReduce = true;
        }
    }

    public void adjustWidth() {
        Display d = activity.getWindowManager().getDefaultDisplay(); //为获取屏幕宽度
        WindowManager.LayoutParams p = getWindow()
                .getAttributes();  //获取对话框当前的参数值
        p.width = d.getWidth();  //宽度设置为屏幕宽度
        getWindow().setAttributes(p);  //设置生效
    }

    /**
     * Measures once after the first layout pass and removes itself at once, so later layouts keep
     * the first value. Until then bottomGap is 0 and no touch dismisses.
     */
    public void watchLayoutOffset() {
        ll_container.getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        ll_container.getViewTreeObserver()
                                .removeGlobalOnLayoutListener(this);
                        ll_container.getLayoutParams();
                        int viewHeight = ll_container.getHeight();
                        int screenHeight = CommonUtils.getScreenHeight(activity);
                        // Example: a screen height of 1920 and a container of 700 give bottomGap
                        // 1220.
                        bottomGap = screenHeight - viewHeight;
                    }
                });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                int y = (int) event.getY();
                // With bottomGap 1220, a release at y 1000 dismisses and one at 1500 does not; the
                // event still goes to the superclass either way.
                if (y < bottomGap) {
                    dismiss();
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            // Plus and minus only rewrite the text; the TextWatcher then clamps it and refreshes
            // the buttons, the price and the pay state.
            case R.id.tv_dialog_reduce:
                if (canReduce) {
                    int level = Integer.parseInt(levelInput.getText().toString().trim()) - 1;
                    levelInput.setText("" + level);
                }
                break;
            case R.id.tv_dialog_add:
                if (canAdd) {
                    int level = Integer.parseInt(levelInput.getText().toString().trim()) + 1;
                    levelInput.setText("" + level);
                }
                break;
            case R.id.tv_dialog_pay:
                if (canPay) {
                    // The confirmation dialog is built once and reused; only OK starts the
                    // exchange.
                    if (commonDialog == null) {
                        commonDialog = new CommonDialog(activity);
                        commonDialog.setButtonClickListener(new CommonDialog.ButtonClickListener() {
                            @Override
                            public void onOk() {
                                commonDialog.dismiss();
                                exchangeDiamonds();
                            }

                            @Override
                            public void onCancel() {
                                commonDialog.dismiss();
                            }
                        });
                    }
                    commonDialog.show();
                }
                break;
        }
    }

    /**
     * Must be called before the dialog is first shown. A later value shows up only after
     * refreshViews is called again.
     */
    public void setExchangeInfo(ExchangeExpInfo exInfo) {
        exchangeInfo = exInfo;
    }

    /**
     * Sends the last computed price as the amount with type "2", and shows a loading dialog until
     * either callback runs.
     */
    public void exchangeDiamonds() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(activity);
        }
        loadingDialog.show();
        Map<String, String> params = new HashMap<String, String>();
        params.put("amount", price + "");
        params.put("type", "2");
        ApiClient2.exchangeExp(params).subscribe(new Action1<BaseResult<ExchangDiamondEntity.UpdateLevle>>() {
            @Override
            public void call(BaseResult<ExchangDiamondEntity.UpdateLevle> updateLevleBaseResult) {
                onResult(updateLevleBaseResult);
            }

            public void onResult(final BaseResult<UpdateLevle> response) {
                // View work is posted to handler on the main looper, whatever thread delivers the
                // reply.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        loadingDialog.dismiss();
                        dismiss();
                        // On success the sheet closes, the new balance is stored, and the result
                        // is broadcast through MvpEventSender and EventBus.
                        if (response!=null&&response.isOk()) {
                            UpdateLevle result = response.getResult();
                            SettingPreference.setDiamond(activity, result.balance);
                            // update the page.
                            MvpEventSender.sendToView("updateDiamondPrivilege", result);
                            EventBus.getInstance().post(
                                    "main_double_click_bottom_navigation_user", true);
                        } else {
                            // Code "4800" shows the server's own message; any other failure or a
                            // null response shows the fixed failure toast. The sheet has already
                            // been dismissed in every case.
                            if(response!=null&&"4800".equals(response.getCode())){
                                CommonUtils.showToast(response.getMsg());
                            }else{
                                Toast.makeText(activity, "兑换失败!", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                onError(throwable);
            }

            // Network errors only close the loading dialog and show a toast, so the sheet stays
            // open.
            public void onError(Throwable e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        loadingDialog.dismiss();
                        Toast.makeText(activity, "兑换失败!", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }
}

package com.fenmenix.myvideo.livenew.my;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.entity.BaseResult;
import com.fenmenix.myvideo.entity.NewBaseResult;
import com.fenmenix.myvideo.entity.RechargeItemEntity;
import com.fenmenix.myvideo.entity.UserAccountInforEntity;
import com.fenmenix.myvideo.livenew.basepage.BaseActivity;
import com.fenmenix.myvideo.livenew.my.adapter.ExchangeGoldAdapter;
import com.fenmenix.myvideo.livenew.my.bean.ExchangGoldListEntity;
import com.fenmenix.myvideo.livenew.my.listener.OnRechargeItemClickListener;
import com.fenmenix.myvideo.page.personal.TransactionFailureActivity;
import com.fenmenix.myvideo.page.personal.TransactionSuccessActivity;
import com.fenmenix.myvideo.util.AnalyticsHelper;
import com.fenmenix.myvideo.util.AnalyticsHelper.AnalyticsProvider;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.api.ApiClient2;
import com.fenmenix.myvideo.widget.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 金币兑换页面
 */
public class ExchangeGoldActivity extends BaseActivity implements DialogInterface.OnClickListener, View.OnClickListener,
        LoadingDialog.DialogDismissListener {

    /**
     * Fields below are filled by ButterKnife.bind in onCreate and are null before that call.
     */
    @BindView(R.id.rl_topbg)
    RelativeLayout rl_topbg;
    @BindView(R.id.tv_numtitle)
    TextView tv_numtitle;
    @BindView(R.id.tv_num)
    TextView tv_num;
    @BindView(R.id.rv_container)
    RecyclerView recyclerView;
    @BindView(R.id.atd_ll)
    LinearLayout ll_copy;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_recharge_details)
    TextView tv_detaile;
    @BindView(R.id.tv_title)
    TextView tv_title;
    private ClipboardManager clipboardManager;
    private Context mContext;
    private ExchangeGoldAdapter adapter;
    private AlertDialog mDialog;
    /**
     * Stays null until the first successful balance load; exchangeGold treats null the same as
     * zero.
     */
    private Double balance;

    /**
     * True while an exchange request is in flight. Both the result and the error handler reset it.
     */
    private boolean exchanging;

    /**
     * Set when a list row is tapped and read when the dialog's confirm button is pressed. Cleared
     * after a successful exchange.
     */
    private RechargeItemEntity selectedItem;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.mContext = this;
        this.clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // The layout must be set before ButterKnife.bind, and binding must come before setupViews
        // and bindListeners, which use the bound views.
        setContentView(R.layout.activity_recharge_beas);
        ButterKnife.bind(this);
        initView();
        setupViews();
        bindListeners();
        // The adapter already exists here, so onGoldItemsLoaded can fill it whenever the response
        // arrives.
        loadBalance();
        loadGoldItems();
    }

    private void initView() {

    }

    private void setupViews() {
        rl_topbg.setBackgroundResource(R.drawable.icon_exchangegold_bg);
        tv_title.setText("金币");
        toolbar.setNavigationIcon(R.mipmap.ic_back_white_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ExchangeGoldActivity.this.finish();
            }
        });
        adapter = new ExchangeGoldAdapter(this);
        adapter.setOnItemClickListener(itemSelectListener);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    private void bindListeners() {
        ll_copy.setOnClickListener(this);
        tv_detaile.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_recharge_details:
                AnalyticsHelper.reportEvent(AnalyticsProvider.TALKINGDATA, "gold_detail_lable");
                Intent ditailIntent = new Intent(this, DitailActivity.class);
                // Tells the detail page it was opened from this screen with the value 2.
                ditailIntent.putExtra("fromwhich", 2);
                startActivity(ditailIntent);
                break;
            case R.id.atd_ll:
                copyToClipboard();
                break;
        }
    }

    OnRechargeItemClickListener itemSelectListener = new OnRechargeItemClickListener() {
        @Override
        public void onItemSelected(RechargeItemEntity item, int position) {
            // Single selection: only the row at the tapped position is marked, and every other row
            // is cleared.
            selectedItem = item;
            // 更新选中状态
            List<RechargeItemEntity> items = adapter.getItems();
            for (int i = 0; i < items.size(); i++) {
                if (position == i) {
                    items.get(i).setSelected(true);
                } else {
                    items.get(i).setSelected(false);
                }
            }
            adapter.notifyDataSetChanged();

            // Alert Dialog
            if (mDialog == null) {
                // The dialog is built once and reused. Only its message changes on each tap.
                mDialog = new AlertDialog.Builder(mContext)
                        .setPositiveButton(R.string.confirm, ExchangeGoldActivity.this)
                        .setNegativeButton(R.string.cancel, ExchangeGoldActivity.this)
                        .setTitle(R.string.toast)
                        .create();
            }
            // For example, a recharge count of "100" gives "立即兑换 100 金豆?".
            String msg = "立即兑换 " + item.getRechargeCount() + " " + "金豆" + "?";
            mDialog.setMessage(msg);
            mDialog.show();
        }
    };

    public void loadGoldItems() {
        // The request runs on the io scheduler and the result is handled on the main thread, so
        // the handlers may touch views.
        ApiClient2.getExchangeGoldList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        this::onGoldItemsLoaded,
                        ExchangeGoldActivity::showError);
    }

    void onGoldItemsLoaded(NewBaseResult result) {
        if (result.isOk()) {
            List<ExchangGoldListEntity.GoldItem> items = ((ExchangGoldListEntity) result.result).objs;
            // A null or empty list, or a failed result, leaves the adapter's current items
            // unchanged.
            if (items != null && items.size() > 0) {
                ArrayList<RechargeItemEntity> rechargeItems = toRechargeItems(items);
                adapter.setItems(rechargeItems);
            }
        }
    }

    static void showError(Throwable error) {
        CommonUtils.showToast(error.getMessage());
    }

    private ArrayList<RechargeItemEntity> toRechargeItems(List<ExchangGoldListEntity.GoldItem> items) {
        ArrayList<RechargeItemEntity> rechargeItems = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            RechargeItemEntity entity = RechargeItemEntity.
                    createObjectFromTransactionDetailsListEntity(items.get(i));
            // Only entries with state 1 are listed, in their original order.
            if (entity.getState() == 1) {
            rechargeItems.add(entity);
            }
        }
        return rechargeItems;
    }

    public void loadBalance() {
        // RxJava to get balance
        ApiClient2.getUserAccountInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        this::onBalanceLoaded,
                        this::onBalanceError
                );
    }

    final void onBalanceLoaded(BaseResult result) {
        if (result.isOk() && result.result != null) {
            UserAccountInforEntity amount = (UserAccountInforEntity) result.getResult();
            // gb is turned into a string and then parsed as a Double. The text view shows the same
            // string form.
            balance = Double.valueOf(String.valueOf(amount.gb));
            tv_num.setText(String.valueOf(amount.gb));
        }
    }

    final void onBalanceError(Throwable throwable) {
        Toast.makeText(mContext, throwable.getMessage(), Toast.LENGTH_SHORT).show();
    }

    public void copyToClipboard() {
        ClipData clipData = ClipData.newPlainText(null, "示例客服号");
        clipboardManager.setPrimaryClip(clipData);
        Toast.makeText(this, "复制成功", Toast.LENGTH_SHORT).show();
    }

    public void exchangeGold(final RechargeItemEntity entry) {
        AnalyticsHelper.reportEvent(AnalyticsProvider.TALKINGDATA, "peas_exchange");

        // The checks run in order: no balance, then not enough balance, then an already running
        // request. A toast is shown only for the first two.
        if (balance == null || balance == 0) {
            showToast(mContext.getString(R.string.convert_havent_gold_coin));
        } else if (balance < Double.valueOf(entry.getCoastCount())) {
            showToast(mContext.getString(R.string.convert_havent_enough_gold_coin));
        } else {
            if (exchanging) {
                // duplicate requests
                return;
            }
            exchanging = true;
            // A single Intent is shared by the success and failure paths, which set its target
            // class.
            final Intent intent = new Intent();
            // 金币兑换
            ApiClient2.exchangeGoldToBeans(entry.getProduceId())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(result -> onExchangeResult(entry, intent, result),
                            throwable -> onExchangeError(intent, throwable));

        }
    }

    final void onExchangeResult(RechargeItemEntity entry, Intent intent, NewBaseResult baseResult) {
        // On success, selection is cleared, the balance is reloaded, and the success page receives
        // the coin cost and bean count.
        if (baseResult != null && baseResult.isOk()) {
            // 没有选中状态
            selectedItem = null;
            List<RechargeItemEntity> items = adapter.getItems();
            for (int i = 0; i < items.size(); i++) {
                items.get(i).setSelected(false);
            }
            adapter.notifyDataSetChanged();
            loadBalance();
            // 兑换成功之后跳转至充值成功页面
            String coins = entry.getCoastCount();
            String beans = entry.getRechargeCount();
            intent.putExtra("coins", coins);
            intent.putExtra("beans", beans);

            intent.setClass(mContext, TransactionSuccessActivity.class);
            startActivity(intent);
        } else {
            // Codes 4001 and 4800 only show the server message. They do not open the failure page.
            if (baseResult.getCode().equals("4001")) {
                showToast(baseResult.getMsg());
            } else if ("4800".equals(baseResult.getCode())) {
                showToast(baseResult.getMsg());
            } else {
                if (!TextUtils.isEmpty(baseResult.getMsg())) {
                    showToast(baseResult.getMsg());
                } else {
                    showToast(getString(R.string.payment_data_get_fail));
                }
                // 兑换失败返回兑换失败页面
                intent.setClass(mContext, TransactionFailureActivity.class);
                startActivity(intent);
            }
        }
        exchanging = false;
    }

    /**
     * Resets the guard first so another exchange can be tried after a network or parse error.
     */
    void onExchangeError(Intent intent, Throwable throwable) {
        exchanging = false;
        showToast(getString(R.string.payment_data_get_fail));
        intent.setClass(mContext, TransactionFailureActivity.class);
        startActivity(intent);
    }

    @Override
    public void onDialogDismiss() {

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                exchangeGold(this.selectedItem);
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                break;
        }
        // The dialog is dismissed whichever button was pressed.
        dialog.dismiss();
    }
}

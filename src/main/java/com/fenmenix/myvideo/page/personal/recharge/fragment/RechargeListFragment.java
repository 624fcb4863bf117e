/*
 * Shows recharge items in a grid whose presenter is also the RecyclerView adapter. onCreateView
 * inflates the layout. setupViews then creates the presenter through the overridable
 * createPresenter, registers this fragment as its item and message listener, attaches it to the
 * list and calls loadData. Selections and messages from the presenter are relayed to whichever
 * outer listeners were set, and are dropped if none was set.
 */
package com.fenmenix.myvideo.page.personal.recharge.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.entity.RechargeItemEntity;
import com.fenmenix.myvideo.page.personal.recharge.RechargePresenter;
import com.trello.rxlifecycle.components.support.RxFragment;

public class RechargeListFragment extends RxFragment implements RechargePresenter.RechargeMessageListener,
    RechargePresenter.RechargeItemListener{
    /**
     * Argument key read by getColumnCount; a missing key or missing arguments give 2 columns.
     */
    public static final String COLUMN_COUNT_KEY="columnCount";
    private RecyclerView mRecyclerView;
    private RechargePresenter presenter;
    private View rootView;
    /**
     * Outer listeners that receive the relayed events; either may stay null.
     */
    private RechargePresenter.RechargeItemListener itemListener;
    private RechargePresenter.RechargeMessageListener messageListener;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView=inflater.inflate(R.layout.fragment_recharge_list,container,false);
        setupViews(rootView);
        return rootView;
    }

    public void setItemListener(RechargePresenter.RechargeItemListener itemListener) {
        this.itemListener = itemListener;
    }

    public void setMessageListener(RechargePresenter.RechargeMessageListener messageListener) {
        this.messageListener = messageListener;
    }

    /**
     * 初始化view上的部件，以及数据
     */
    public void setupViews(View rootView){
        mRecyclerView= (RecyclerView) rootView.findViewById(R.id.recycler_view);
        // A new presenter is built every time the view is created; subclasses choose its type by
        // overriding createPresenter.
        presenter=createPresenter();
        // Listeners are wired before loadData, so anything the presenter reports while loading
        // reaches this fragment.
        presenter.setItemListener(this);
        presenter.setMessageListener(this);
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(),getColumnCount()));
        mRecyclerView.setAdapter(presenter);
        presenter.loadData();
    }

    /**
     * 初始化presenter
     */
    public RechargePresenter createPresenter(){
        RechargePresenter presenter=new RechargePresenter();
        return presenter;
    }

    //设置每行 几列显示,默认为2
    protected int getColumnCount() {
        Bundle bundle=getArguments();
        // Example: arguments holding columnCount=3 give a 3-column grid; no arguments give 2.
        return (bundle != null) ? bundle.getInt(COLUMN_COUNT_KEY, 2) : 2;
    }

    @Override
    public void onItemSelected(RechargeItemEntity item) {
        if (itemListener!=null){
            itemListener.onItemSelected(item);
        }
    }

    @Override
    public void onMessage(String message) {
        if (messageListener!=null){
            messageListener.onMessage(message);
        }
    }

}

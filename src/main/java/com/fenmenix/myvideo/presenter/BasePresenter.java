/*
 * Base for presenters that hold one attached view and a list of RxJava subscriptions tied to a
 * lifecycle. init must run first because it creates the list. addSubscription keeps nothing added
 * before init or after onDestroy, so that work is never cancelled. attachView stores the view and
 * then calls the subclass hook. onDestroy unsubscribes each live subscription and discards the
 * list.
 */
package com.fenmenix.myvideo.presenter;

import com.fenmenix.myvideo.page.personal.callback.ErrorCallback;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public abstract class BasePresenter<T extends ErrorCallback> implements Lifecycle {
    protected T view;
    public List<Subscription> subscriptions;
    public final void attachView(T view){
        this.view=view;
        onAttachView(view);
    }
    protected abstract void onAttachView(T view);
    @Override
    public void init() {
        subscriptions=new ArrayList<>();
    }
    protected void addSubscription(Subscription subscription){
        if(subscriptions!=null){
            subscriptions.add(subscription);
        }
    }
    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {
        if(subscriptions!=null){
            for(int i=0;i<subscriptions.size();i++){
                Subscription subscription=subscriptions.get(i);
                if(subscription!=null&&!subscription.isUnsubscribed()){
                    subscription.unsubscribe();
                }
            }
            subscriptions.clear();
            subscriptions=null;
        }
    }

}

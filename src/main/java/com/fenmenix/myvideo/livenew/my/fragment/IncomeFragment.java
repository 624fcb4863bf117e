/*
 * Shows one page of balance records in a RecyclerView. The host sets type and fromWhich before the
 * view is created. onCreateView picks BerriesDitailAdapter when fromWhich is 3 and IncomeAdapter
 * otherwise. loadData then fetches the first page on an IO thread and appends it to that same
 * adapter on the main thread. The subscription is kept so that onDestroyView can drop a result
 * still in flight.
 */
package com.fenmenix.myvideo.livenew.my.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.entity.NewBaseResult;
import com.fenmenix.myvideo.livenew.my.adapter.BerriesDitailAdapter;
import com.fenmenix.myvideo.livenew.my.adapter.IncomeAdapter;
import com.fenmenix.myvideo.livenew.my.bean.BerriesListEntity;
import com.fenmenix.myvideo.livenew.my.bean.DitailListEntity;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.api.ApiClient2;

import java.util.HashMap;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 明细页的一页：收入（type 1）或支出（type 2）。fromWhich 1 金豆、2 金币、3 草莓
 */
public class IncomeFragment extends Fragment {

    /**
     * Both requests ask for page 1 with this size and no later page is ever requested, so the list
     * holds at most one page of what the server returns.
     */
    private static final int PAGE_SIZE = 20;

    private int type;
    private int fromWhich;
    private IncomeAdapter incomeAdapter;
    private BerriesDitailAdapter berriesAdapter;
    private Subscription subscription;

    /**
     * Must be called before onCreateView, because the adapter and the request read type only
     * there; a later change has no effect until the view is created again.
     */
    public void setType(int type) {
        this.type = type;
    }

    public void setFromWhich(int fromWhich) {
        this.fromWhich = fromWhich;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_income, container, false);
        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.rv_income);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        if (fromWhich == 3) {
            berriesAdapter = new BerriesDitailAdapter(getActivity(), type);
            recyclerView.setAdapter(berriesAdapter);
        } else {
            // The third argument is true only for fromWhich 2; any value other than 3, including
            // the default 0, lands in this branch.
            incomeAdapter = new IncomeAdapter(getActivity(), type, fromWhich == 2);
            recyclerView.setAdapter(incomeAdapter);
        }
        // Runs after the adapter field is assigned, since the success callbacks append to it.
        loadData();
        return rootView;
    }

    private void loadData() {
        if (fromWhich == 3) {
            // The berry records request builds its query by hand as strings; for example, type 2
            // sends type "2", page "1" and size "20".
            Map<String, String> params = new HashMap<>();
            params.put("type", String.valueOf(type));
            params.put("page", "1");
            params.put("size", String.valueOf(PAGE_SIZE));
            subscription = ApiClient2.getMsgList(params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<NewBaseResult<BerriesListEntity>>() {
                        @Override
                        public void call(NewBaseResult<BerriesListEntity> result) {
                            // The result, its payload and its list are each checked, so a failed
                            // or empty response leaves the list unchanged and shows no message.
                            if (result != null && result.isOk() && result.getResult() != null
                                    && result.getResult().objs != null) {
                                berriesAdapter.addAllLast(result.getResult().objs);
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // A network or parse failure only shows the throwable's message; the
                            // list stays as it was.
                            CommonUtils.showToast(throwable.getMessage());
                        }
                    });
        } else {
            // fromWhich is passed straight through, so 1 or 2 chooses which balance's records come
            // back, with page 1 and PAGE_SIZE.
            subscription = ApiClient2.getOrderRecord(fromWhich, 1, PAGE_SIZE, type)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<NewBaseResult<DitailListEntity>>() {
                        @Override
                        public void call(NewBaseResult<DitailListEntity> result) {
                            if (result != null && result.isOk() && result.getResult() != null
                                    && result.getResult().objs != null) {
                                incomeAdapter.addAllLast(result.getResult().objs);
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            CommonUtils.showToast(throwable.getMessage());
                        }
                    });
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unsubscribing keeps a late result from touching the adapter after the view is gone;
        // subscription is null only if loadData never ran.
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }
}

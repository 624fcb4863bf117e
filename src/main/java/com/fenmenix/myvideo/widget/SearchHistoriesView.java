/*
 * Builds a search-history panel from an inflated layout. It also listens on the event bus for the
 * default search keyword; each non-empty keyword is stored in AppState, posted again under another
 * event and added to the saved history. The saved histories are shown as labels, and tapping a
 * label posts that text as a search event. The constructor must build the views before it
 * subscribes, because the subscription step fills labelGroup. releaseView unregisters the same
 * Observable that was registered.
 */
package com.fenmenix.myvideo.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.util.AppState;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.cache.SettingPreference;
import com.fenmenix.myvideo.util.EventBus;
import com.fenmenix.myvideo.util.EventSubscriber;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

import java.util.List;

public class SearchHistoriesView implements View.OnClickListener {
	private View rootView;
	private TextView clearAllButton;
	private RelativeLayout historyContainer;
	private LabelGroupView labelGroup;
	/**
	 * Kept so releaseView can pass the same Observable back to unregister.
	 */
	private Observable<String> keywordSubscription;
	private Context context;
	private String keyword;

	public SearchHistoriesView(Context context){
		this.context = context;
		initView();
		loadSearchKeyword();
	}

	public void initView() {
		// Inflated with no parent; getView hands the result to whatever container the caller
		// chooses.
		rootView = LayoutInflater.from(context).inflate(R.layout.fragment_search_histories, null);
		clearAllButton = (TextView) CommonUtils.findView(rootView, R.id.tv_clearall);
		labelGroup = (LabelGroupView) CommonUtils.findView(rootView, R.id.lablegroupview);
		historyContainer=(RelativeLayout)CommonUtils.findView(rootView,R.id.rl_top);
		clearAllButton.setOnClickListener(this);




	}

	public void loadSearchKeyword() {
		keywordSubscription = EventBus.getInstance().register("search_default_get_keyword", String.class);
		// observeOn makes handleKeyword run on the Android main thread.
		keywordSubscription.observeOn(AndroidSchedulers.mainThread()).subscribe(new EventSubscriber() {
			@Override
			protected void onEvent(Object o) {
				handleKeyword((String) o);
			}
			protected void handleKeyword(String _keyword) {
				// A null or empty keyword is ignored, and nothing is stored or posted for it.
				if (TextUtils.isEmpty(_keyword)) {
					return;
				}
				AppState.INSTANCE.searchKeyword = _keyword;
				EventBus.getInstance().post("search_other_get_keyword",_keyword );
				// The label list is not rebuilt here, so a new keyword appears only after the next
				// refreshHistories.
				SettingPreference.addSearchHistory(context, _keyword);
			}

			@Override
			public void onError(Throwable throwable) {

			}
		});
		// Fills the labels once from saved preferences when the view is created.
		refreshHistories();
	}

	private void refreshHistories() {
		// Clearing first keeps repeated refreshes from adding the same labels twice.
		labelGroup.clearView();
		List<String> histories = SettingPreference.getSearchHistories(context);
		// A null or empty history hides the whole container.
		if (null != histories && histories.size() > 0) {
			historyContainer.setVisibility(View.VISIBLE);
			labelGroup.setExpand(true);
			labelGroup.addLabels(histories);
			labelGroup.setSelectedLabel(new LabelGroupView.OnLabelClickListener() {
				@Override
				public void onLabelClick(final String labelText) {
					// Posting to the view queue sends the event after the current click handling
					// ends.
					labelGroup.post(new Runnable() {
						@Override
						public void run() {
							EventBus.getInstance().post("search_live_and_user", labelText);
						}
					});
				}
			});
		} else {
			historyContainer.setVisibility(View.GONE);
		}
	}

	public View getView() {
		return rootView;
	}

	public void releaseView() {
		EventBus.getInstance().unregister("search_default_get_keyword", keywordSubscription);
		// After this, getView returns null.
		rootView = null;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_clearall:
				// Rebuilds the labels from whatever remains stored after clearing.
				SettingPreference.clearSearchHistories(context);
				refreshHistories();
				break;
		}
	}
}

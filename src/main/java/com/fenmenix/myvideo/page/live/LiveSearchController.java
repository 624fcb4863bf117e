/*
 * Drives a toolbar SearchView and links it to an event bus in both directions. Text changes are
 * debounced by 400 ms on a WeakHandler and then posted as the search word under
 * "country_search_word_observable", while a submit posts at once. Words arriving on
 * "country_search_pass_word_observable" are observed on the main thread and written back into the
 * SearchView with submit set. Expanding and collapsing the action item switch tabs through an
 * optional TabSelectListener, and unsubscribe releases the bus registration made in the
 * constructor.
 */
package com.fenmenix.myvideo.page.live;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import com.badoo.mobile.util.WeakHandler;
import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.util.AppConstants;
import com.fenmenix.myvideo.util.EventBusHolder;

import java.lang.reflect.Field;

import rx.android.schedulers.AndroidSchedulers;
import rx.Observable;

public class LiveSearchController implements MenuItemCompat.OnActionExpandListener, SearchView.OnQueryTextListener, AppConstants, Runnable {
    /**
     * One handler carries both the 400 ms search debounce and the keyboard-hide post.
     */
    private WeakHandler handler = new WeakHandler();
    private TabSelectListener listener;
    private Context context;
    private Observable<String> passWordObb;
    /**
     * Latest text seen by onQueryTextChange; run posts this stored value, so a burst of edits
     * sends only the last one.
     */
    private String query;
    private SearchView searchView;

    public interface TabSelectListener {
        void onTabSelected(int i);
    }

    /**
     * Receives words from the bus and writes them into the SearchView; the constructor subscribes
     * it on the main thread, as view updates need.
     */
    class QuerySubscriber extends EventBusHolder.EventSubscriber<String> {
        QuerySubscriber() {
        }

        @Override
        public void onError(Throwable e) {
        }

        @Override
        protected void onEvent(String s) {
            setQuery(s);
        }

        protected void setQuery(String query) {
            // Passing true submits the query, so a word from the bus also reaches
            // onQueryTextSubmit and is posted back out as a search word.
            LiveSearchController.this.searchView.setQuery(query, true);
        }
    }

    public LiveSearchController(Context context, MenuItem menuItem) {
        this.context = context;
        // The menu item's action view must be a SearchView; anything else fails this cast.
        this.searchView = (SearchView) MenuItemCompat.getActionView(menuItem);
        this.searchView.setQueryHint("搜索");
        this.searchView.setBackgroundColor(Color.parseColor("#40353d"));
        this.searchView.setOnQueryTextListener(this);
        AutoCompleteTextView autoCompleteTextView = (AutoCompleteTextView) this.searchView.findViewById(R.id.search_src_text);
        // Reflection sets TextView's private mCursorDrawableRes so the input cursor uses
        // R.drawable.cursor; if the field is absent or inaccessible the exception is printed and
        // the default cursor stays.
        try {
            Field declaredField = TextView.class.getDeclaredField("mCursorDrawableRes");
            declaredField.setAccessible(true);
            declaredField.set(autoCompleteTextView, R.drawable.cursor);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Registers before subscribing; unsubscribe later unregisters this same observable under
        // the same key.
        this.passWordObb = EventBusHolder.EventBus.getInstance().register("country_search_pass_word_observable", String.class);
        this.passWordObb.observeOn(AndroidSchedulers.mainThread()).subscribe(new QuerySubscriber());
        MenuItemCompat.setOnActionExpandListener(menuItem, this);
    }

    public void scheduleHideKeyboard() {
        // One handler is shared with the query debounce, so removeCallbacks reaches every pending
        // post.
        this.handler.postDelayed(HideKeyboardRunnable.create(this), 1);
    }

    /**
     * Hides the soft keyboard for whichever view has focus, doing nothing if the input service is
     * missing or nothing is focused; the context must be an Activity or the cast fails.
     */
    final void hideKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) this.context.getSystemService("input_method");
        if (inputMethodManager != null) {
            View currentFocus = ((Activity) this.context).getCurrentFocus();
            if (currentFocus != null) {
                inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 2);
            }
        }
    }

    @Override
    public boolean onQueryTextSubmit(String submitted) {
        EventBusHolder.EventBus.getInstance().post("country_search_word_observable", submitted);
        // Returning false lets SearchView also run its default submit handling.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        this.query = newText;
        // Cancelling and then re-posting restarts the 400 ms window on every keystroke: edits at
        // 0, 200 and 500 ms post once, at 900 ms, with the text from 500 ms.
        this.handler.removeCallbacks(this);
        this.handler.postDelayed(this, 400);
        return false;
    }

    @Override
    public boolean onMenuItemActionExpand(MenuItem menuItem) {
        // The listener is optional; with none set, expanding only schedules the keyboard hide.
        if (this.listener != null) {
            this.listener.onTabSelected(R.id.search_choise_country_fragment);
        }
        scheduleHideKeyboard();
        // Returning true lets the item expand.
        return true;
    }

    @Override
    public boolean onMenuItemActionCollapse(MenuItem menuItem) {
        if (this.listener != null) {
            this.listener.onTabSelected(R.id.choise_country_fragment);
        }
        // Returning true lets the item collapse.
        return true;
    }

    public void setOnSearchBtnClickListener(TabSelectListener tabSelectListener) {
        this.listener = tabSelectListener;
    }

    public void unsubscribe() {
        // Uses the same key and observable as the constructor's register call.
        EventBusHolder.EventBus.getInstance().unregister("country_search_pass_word_observable", this.passWordObb);
    }

    @Override
    public void run() {
        // Posts whatever text was stored last, not the text at the moment the debounce was
        // scheduled.
        EventBusHolder.EventBus.getInstance().post("country_search_word_observable", this.query);
    }
}

/*
 * Wires a RedPacketShareFragment to its layout: eight views are found by id and stored in the
 * fragment's fields, and seven of them also get a click listener that hands the tapped view to the
 * fragment's onClick. The returned unbinder keeps its own reference to each clickable view, so
 * unbind can detach listeners after the fragment's fields are already null. Once unbind has run,
 * the unbinder's target is null and a second unbind throws.
 */
package com.fenmenix.myvideo.live.hongbao.send;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.fenmenix.myvideo.R;

public class RedPacketShareFragment_ViewBinder<T extends RedPacketShareFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    return new FragmentUnbinder<>(target, finder, source);
  }

  protected static class FragmentUnbinder<T extends RedPacketShareFragment> implements Unbinder {
    protected T target;

    /**
     * These seven view fields mirror the clickable target fields; they let unbind still reach
     * those views after the target's references are cleared.
     */
    private View warnTextviewView;

    private View inputRedpacketNumView;

    private View inputCoinViewView;

    private View lastConinNumView;

    private View wishTextView;

    private View putInRedPacketView;

    private View rechargeGoldCoinView;

    protected FragmentUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // Clickable views are found with findRequiredView and then castView, because the untyped
      // View is what gets the listener and is kept here; both steps throw on a missing id or a
      // wrong type.
      View view;
      view = finder.findRequiredView(source, R.id.warn_textview, "field 'warnTextview' and method 'onClick'");
      target.warnTextview = finder.castView(view, R.id.warn_textview, "field 'warnTextview'", TextView.class);
      warnTextviewView = view;
      // DebouncingOnClickListener ignores a tap that arrives before the previous debounced click
      // has been re-enabled, so a quick double tap reaches onClick once; the anonymous listener
      // captures target, so the view keeps the fragment reachable until unbind removes it.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClick(clicked);
        }
      });
      // All seven listeners call the same onClick with the tapped view, so onClick has to tell
      // them apart from that view, for example by its id such as R.id.input_redpacket_num.
      view = finder.findRequiredView(source, R.id.input_redpacket_num, "field 'inputRedpacketNum' and method 'onClick'");
      target.inputRedpacketNum = finder.castView(view, R.id.input_redpacket_num, "field 'inputRedpacketNum'", EditText.class);
      inputRedpacketNumView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClick(clicked);
        }
      });
      view = finder.findRequiredView(source, R.id.input_coin_view, "field 'inputCoinView' and method 'onClick'");
      target.inputCoinView = finder.castView(view, R.id.input_coin_view, "field 'inputCoinView'", EditText.class);
      inputCoinViewView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClick(clicked);
        }
      });
      view = finder.findRequiredView(source, R.id.last_conin_num, "field 'lastConinNum' and method 'onClick'");
      target.lastConinNum = finder.castView(view, R.id.last_conin_num, "field 'lastConinNum'", TextView.class);
      lastConinNumView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClick(clicked);
        }
      });
      view = finder.findRequiredView(source, R.id.wish_text, "field 'wishText' and method 'onClick'");
      target.wishText = finder.castView(view, R.id.wish_text, "field 'wishText'", EditText.class);
      wishTextView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClick(clicked);
        }
      });
      view = finder.findRequiredView(source, R.id.put_in_red_packet, "field 'putInRedPacket' and method 'onClick'");
      target.putInRedPacket = finder.castView(view, R.id.put_in_red_packet, "field 'putInRedPacket'", TextView.class);
      putInRedPacketView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClick(clicked);
        }
      });
      view = finder.findRequiredView(source, R.id.recharge_gold_coin, "field 'rechargeGoldCoin' and method 'onClick'");
      target.rechargeGoldCoin = finder.castView(view, R.id.recharge_gold_coin, "field 'rechargeGoldCoin'", TextView.class);
      rechargeGoldCoinView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClick(clicked);
        }
      });
      // The title is the one view here with no click handling, so no reference to it is kept.
      target.tvRedPacketTitle = finder.findRequiredViewAsType(source, R.id.tv_red_packet_title, "field 'tvRedPacketTitle'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Fields can be cleared before listeners because the listener views are reached through the
      // unbinder's own references, not through these fields.
      target.warnTextview = null;
      target.inputRedpacketNum = null;
      target.inputCoinView = null;
      target.lastConinNum = null;
      target.wishText = null;
      target.putInRedPacket = null;
      target.rechargeGoldCoin = null;
      target.tvRedPacketTitle = null;

      // Removing each listener drops the view's hold on the captured fragment; without it the
      // fragment stays reachable as long as the view lives.
      warnTextviewView.setOnClickListener(null);
      warnTextviewView = null;
      inputRedpacketNumView.setOnClickListener(null);
      inputRedpacketNumView = null;
      inputCoinViewView.setOnClickListener(null);
      inputCoinViewView = null;
      lastConinNumView.setOnClickListener(null);
      lastConinNumView = null;
      wishTextView.setOnClickListener(null);
      wishTextView = null;
      putInRedPacketView.setOnClickListener(null);
      putInRedPacketView = null;
      rechargeGoldCoinView.setOnClickListener(null);
      rechargeGoldCoinView = null;

      this.target = null;
    }
  }
}

/*
 * Binds the 31 view fields of the live-room pull fragment to views found in the inflated layout,
 * and sets them all back to null on unbind. bind builds a BindingHolder whose constructor does
 * every lookup at once; the holder is the Unbinder the fragment keeps and must call once, when its
 * views go away. No click listeners are attached here, so unbinding only clears fields. Every
 * lookup is required, so a layout without one of these ids makes bind throw.
 */
package com.fenmenix.myvideo.live.pull;

import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.live.common.LiveRoomAnchorPhotoView;
import com.fenmenix.myvideo.live.common.LiveRoomBeanView;
import com.fenmenix.myvideo.live.gift.sendgift.LiveRoomGiftView;
import com.fenmenix.myvideo.live.guardians.GuardiansView;
import com.fenmenix.myvideo.live.hongbao.grab.RedPacketMsgView;
import com.fenmenix.myvideo.live.notice.NoticeAnimView;
import com.fenmenix.myvideo.live.vote.pull.VoteView;
import com.fenmenix.myvideo.widget.AnimView;
import com.fenmenix.myvideo.widget.AutoChangeLayout;
import com.fenmenix.myvideo.widget.MagicTextView;
import com.fenmenix.myvideo.widget.NewUserGuideView;
import com.fenmenix.myvideo.widget.face.FaceGridView;
import com.fenmenix.myvideo.widget.gift.GiftAnimView;
import com.fenmenix.myvideo.widget.live.music.view.LiveRoomMusicView;
import com.ksyun.media.player.KSYTextureView;

/**
 * Declared generic in T so a subclass of PullFragment can be bound by this same binder.
 */
public class PullFragment_ViewBinder<T extends PullFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        // All lookups run inside the holder's constructor, so a failure throws here and no
        // Unbinder is returned; any fields assigned before the failing lookup stay set.
        return new PullFragment_ViewBinder.BindingHolder<>(target, finder, source);
    }

    /**
     * Keeps the fragment reference between bind and unbind. A null reference means the bindings
     * were already cleared.
     */
    protected static class BindingHolder<T extends PullFragment> implements Unbinder {
        protected T fragment;

        protected BindingHolder(T fragment, Finder finder, Object source) {
            // Stored before any lookup so that the later unbind reaches the same fragment.
            this.fragment = fragment;
            // Only the id is checked for mTouchHandlerView, view_temp_height, bottom_line_view and
            // mDiamondContainer, since those fields are plain View.
            fragment.mTouchHandlerView =
                    finder.findRequiredView(source, R.id.aspectFrameLayout, "field 'mTouchHandlerView'");
            // mVideoView must be a KSYTextureView; any other type makes findRequiredViewAsType
            // throw with 'mVideoView' in the message.
            fragment.mVideoView = finder.findRequiredViewAsType(source,
                                                                R.id.ksy_textureview,
                                                                "field 'mVideoView'",
                                                                KSYTextureView.class);
            fragment.cmv_live_room_buffing = finder.findRequiredViewAsType(source,
                                                                           R.id.cmv_live_room_buffing,
                                                                           "field 'cmv_live_room_buffing'",
                                                                           FrameLayout.class);
            // The types given here must match the layout: this view has to be a RelativeLayout or
            // a subclass of it.
            fragment.live_room_view =
                    finder.findRequiredViewAsType(source, R.id.live_room_view, "field 'live_room_view'",
                                                  RelativeLayout.class);
            // Custom view classes are checked the same way as platform ones: lrv_top_lrapv must be
            // a LiveRoomAnchorPhotoView.
            fragment.lrv_top_lrapv = finder.findRequiredViewAsType(source, R.id.lrv_top_lrapv, "field 'lrv_top_lrapv'",
                                                                   LiveRoomAnchorPhotoView.class);
            fragment.lrv_acl =
                    finder.findRequiredViewAsType(source, R.id.lrv_acl, "field 'lrv_acl'", AutoChangeLayout.class);
            fragment.lrv_bean =
                    finder.findRequiredViewAsType(source, R.id.lrv_bean, "field 'lrv_bean'", LiveRoomBeanView.class);
            // live_music_bar must be a LiveRoomMusicView; a plain layout under this id fails the
            // type check.
            fragment.live_music_bar =
                    finder.findRequiredViewAsType(source, R.id.live_music_bar, "field 'live_music_bar'",
                                                  LiveRoomMusicView.class);
            fragment.red_packet_view =
                    finder.findRequiredViewAsType(source, R.id.red_packet_view, "field 'red_packet_view'",
                                                  RedPacketMsgView.class);
            // The field name and the id differ here: mGiftBottomView is found under
            // live_gift_bottom_view, and the error text always uses the field name.
            fragment.mGiftBottomView =
                    finder.findRequiredViewAsType(source, R.id.live_gift_bottom_view, "field 'mGiftBottomView'",
                                                  LiveRoomGiftView.class);
            fragment.commentLayout =
                    finder.findRequiredViewAsType(source, R.id.commentLayout, "field 'commentLayout'",
                                                  RelativeLayout.class);
            // The comment input parts, namely the edit text, the face grid, the face and send
            // buttons and their container, are all bound from the same source.
            fragment.lrv_comment_et =
                    finder.findRequiredViewAsType(source, R.id.lrv_comment_et, "field 'lrv_comment_et'", EditText.class);
            fragment.lrv_face_view =
                    finder.findRequiredViewAsType(source, R.id.lrv_face_view, "field 'lrv_face_view'",
                                                  FaceGridView.class);
            fragment.view_temp_height =
                    finder.findRequiredView(source, R.id.view_temp_height, "field 'view_temp_height'");
            fragment.lrv_switch_dan =
                    finder.findRequiredViewAsType(source, R.id.lrv_switch_dan, "field 'lrv_switch_dan'",
                                                  ImageView.class);
            fragment.lrv_face_btn =
                    finder.findRequiredViewAsType(source, R.id.lrv_face_btn, "field 'lrv_face_btn'",
                                                  RelativeLayout.class);
            fragment.lrv_send_btn =
                    finder.findRequiredViewAsType(source, R.id.lrv_send_btn, "field 'lrv_send_btn'", TextView.class);
            fragment.comment_face_layout =
                    finder.findRequiredViewAsType(source, R.id.comment_face_layout, "field 'comment_face_layout'",
                                                  LinearLayout.class);
            fragment.bottom_line_view =
                    finder.findRequiredView(source, R.id.bottom_line_view, "field 'bottom_line_view'");
            // The gift effects use ids that differ from their field names: giftAnimView is
            // gbav_gift_anim and mNoticeAnimView is global_notice_gift.
            fragment.giftAnimView =
                    finder.findRequiredViewAsType(source, R.id.gbav_gift_anim, "field 'giftAnimView'",
                                                  GiftAnimView.class);
            fragment.mNoticeAnimView =
                    finder.findRequiredViewAsType(source, R.id.global_notice_gift, "field 'mNoticeAnimView'",
                                                  NoticeAnimView.class);
            // av_big_gift_anim must be an AnimView and tv_gift_black_gift_num below must be a
            // MagicTextView; both checks happen at bind time, not when the views are first used.
            fragment.av_big_gift_anim =
                    finder.findRequiredViewAsType(source, R.id.av_big_gift_anim, "field 'av_big_gift_anim'",
                                                  AnimView.class);
            fragment.tv_gift_black_gift_num =
                    finder.findRequiredViewAsType(source, R.id.tv_gift_black_gift_num, "field 'tv_gift_black_gift_num'",
                                                  MagicTextView.class);
            // tv_anchor_id is looked up by the id anchor_id.
            fragment.tv_anchor_id =
                    finder.findRequiredViewAsType(source, R.id.anchor_id, "field 'tv_anchor_id'", TextView.class);
            // Because the lookup is required, every layout this fragment inflates must contain
            // newUserGuideView.
            fragment.newUserGuideView =
                    finder.findRequiredViewAsType(source, R.id.newUserGuideView, "field 'newUserGuideView'",
                                                  NewUserGuideView.class);
            // mGameView must be a WebView; it is only bound here, not configured.
            fragment.mGameView =
                    finder.findRequiredViewAsType(source, R.id.game_view, "field 'mGameView'", WebView.class);
            fragment.rl_vote =
                    finder.findRequiredViewAsType(source, R.id.rl_vote, "field 'rl_vote'", VoteView.class);
            fragment.mDiamondContainer =
                    finder.findRequiredView(source, R.id.diamond_container, "field 'mDiamondContainer'");
            // Unlike its container, mDiamondCount is type-checked as a TextView.
            fragment.mDiamondCount =
                    finder.findRequiredViewAsType(source, R.id.diamond_tv, "field 'mDiamondCount'", TextView.class);
            // mGuardiansView comes from the id guardian_gift.
            fragment.mGuardiansView =
                    finder.findRequiredViewAsType(source, R.id.guardian_gift, "field 'mGuardiansView'",
                                                  GuardiansView.class);
            fragment.mGuardiansName =
                    finder.findRequiredViewAsType(source, R.id.guardian_name, "field 'mGuardiansName'", TextView.class);
        }

        @Override
        public void unbind() {
            // Calling unbind a second time throws IllegalStateException, because the fragment
            // reference is cleared at the end of the first call.
            T target = fragment;
            // The check comes before any field is touched, so a repeated call changes nothing
            // before it throws.
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            // After this, each bound field in PullFragment is null. Code that can run after unbind
            // has to check the field first, as the mVideoView and cmv_live_room_buffing paths do.
            target.mTouchHandlerView = null;
            // Only the reference is dropped; unbind does not stop or release the player view.
            target.mVideoView = null;
            target.cmv_live_room_buffing = null;
            // The fields are cleared in the same order they were bound, one line for each of the
            // 31 bound fields.
            target.live_room_view = null;
            target.lrv_top_lrapv = null;
            target.lrv_acl = null;
            target.lrv_bean = null;
            target.live_music_bar = null;
            target.red_packet_view = null;
            target.mGiftBottomView = null;
            target.commentLayout = null;
            target.lrv_comment_et = null;
            target.lrv_face_view = null;
            target.view_temp_height = null;
            target.lrv_switch_dan = null;
            target.lrv_face_btn = null;
            target.lrv_send_btn = null;
            target.comment_face_layout = null;
            target.bottom_line_view = null;
            // unbind does not stop these animation views; it only drops the fields.
            target.giftAnimView = null;
            target.mNoticeAnimView = null;
            target.av_big_gift_anim = null;
            target.tv_gift_black_gift_num = null;
            target.tv_anchor_id = null;
            target.newUserGuideView = null;
            // The WebView is not destroyed here; only the field is cleared.
            target.mGameView = null;
            target.rl_vote = null;
            target.mDiamondContainer = null;
            target.mDiamondCount = null;
            target.mGuardiansView = null;
            target.mGuardiansName = null;

            // Clearing the reference last is what lets a repeated unbind be detected above.
            fragment = null;
        }
    }
}

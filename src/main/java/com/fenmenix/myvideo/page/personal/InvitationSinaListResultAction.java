package com.fenmenix.myvideo.page.personal;

import com.fenmenix.myvideo.entity.BaseResult;

import java.util.Map;

import rx.functions.Action1;

/**
 * Result callback that carries the request map from creation time to onFollowSuccess along with the
 * result.
 */
final class InvitationSinaListResultAction implements Action1 {
   private final InvitationSinaListActivity activity;
   private final Map map;

   private InvitationSinaListResultAction(InvitationSinaListActivity activity, Map map) {
      this.activity = activity;
      this.map = map;
   }

   public static Action1 create(InvitationSinaListActivity activity, Map map) {
      return new InvitationSinaListResultAction(activity, map);
   }

   @Override
   public void call(Object result) {
      // A value that is not a BaseResult throws ClassCastException here.
      this.activity.onFollowSuccess(this.map, (BaseResult)result);
   }
}

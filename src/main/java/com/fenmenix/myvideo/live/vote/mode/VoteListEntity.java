/*
 * Carries one vote's data: its type, id, status, the comma-separated ids already chosen, and lists
 * of items, each with a name, vote total and checked flag.
 */
package com.fenmenix.myvideo.live.vote.mode;

import com.fenmenix.myvideo.mvp.ViewMarker;

import java.util.List;

public class VoteListEntity implements ViewMarker {


    public int voteType;
    public String voteId;
    public int status;
    /**
     * Split on commas by VotePresenter.markChecked to pre-check items in objs.
     */
    public String voteItemIds;
    public List<VoteItem> voteItemList;
    public List<VoteItem> objs;

    public class VoteItem implements ViewMarker {
        public String id;
        public String name;
        public Long totalNum;
        public boolean isCheck;
    }
}

/*
 * Leaderboard page: the rank rows plus the current user's own gift number and position, as
 * strings.
 */
package com.fenmenix.myvideo.entity;

import java.util.List;

public class LiveRankResult {
    public String selfGiftNumber;
    public String selfPosition;
    public List<LiveRankEntity> rank;
}

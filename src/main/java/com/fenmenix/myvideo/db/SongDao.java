package com.fenmenix.myvideo.db;

public class SongDao {
}

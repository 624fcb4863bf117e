package com.fenmenix.myvideo.util.data;

/** Another name of the user session helper (util.user.UserManager). */
public class UserManager extends com.fenmenix.myvideo.util.user.UserManager {
}

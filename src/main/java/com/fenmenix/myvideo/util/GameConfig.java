package com.fenmenix.myvideo.util;

import com.fenmenix.myvideo.Appli;
import com.fenmenix.myvideo.util.cache.SettingPreference;

/** Whether live games are offered, as the server's config last said (SettingPreference.hasGame). */
public class GameConfig {

    public static boolean isGameEnabled() {
        return SettingPreference.hasGame(Appli.getContext());
    }
}

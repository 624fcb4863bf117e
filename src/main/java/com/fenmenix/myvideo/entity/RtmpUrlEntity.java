package com.fenmenix.myvideo.entity;

import java.util.List;

/**
 * Hosts are host:port strings with no scheme, e.g. "publish.live.example:1935". Callers add the
 * protocol themselves.
 */
public class RtmpUrlEntity {

    /**
     * id : 28475476256607195
     * title : test2830
     * hub : live
     * disabled : false
     * publishKey : <publish-key>
     * publishSecurity : dynamic
     * pingUrl : bbb
     * profiles : ["720p","480p"]
     * hosts : {"play":{"rtmp":"play.live.example:1935","hls":"live.example:80"},"publish":{"rtmp":"publish.live.example:1935"}}
     */

    public String id;
    public String title;
    public String hub;
    /**
     * A string such as "false", not a boolean, so compare it as text.
     */
    public String disabled;
    public String publishKey;
    public String publishSecurity;
    public String pingUrl;
    public HostsEntity hosts;
    /**
     * Quality labels such as "720p" and "480p".
     */
    public List<String> profiles;

    public static class HostsEntity {
        /**
         * play : {"rtmp":"play.live.example:1935","hls":"live.example:80"}
         * publish : {"rtmp":"publish.live.example:1935"}
         */

        public PlayEntity play;
        public PublishEntity publish;

        public static class PlayEntity {
            /**
             * rtmp : play.live.example:1935
             * hls : live.example:80
             */

            public String rtmp;
            public String hls;
        }

        public static class PublishEntity {
            /**
             * rtmp : publish.live.example:1935
             */

            public String rtmp;
        }
    }
}

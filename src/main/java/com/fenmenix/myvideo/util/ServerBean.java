/*
 * Holds a fixed streaming-server configuration with default id, hub, publish key and quality
 * profiles; every play and publish address is the single push URL from NetConfig. The constructor
 * creates the nested host objects, so hosts.play and hosts.publish are set on construction.
 */
package com.fenmenix.myvideo.util;

import com.fenmenix.myvideo.util.net.NetConfig;

public class ServerBean {

    public String id = "wopai";

    public String title = "pili-tes";

    public String hub = "YOUR_PILI_HUB";

    public String publishKey = "YOUR_PILI_PUBLISH_KEY";

    public String publishSecurity = "static";

    public boolean disabled = false;

    public String[] profiles = new String[]{"480p", "720p"};

    public Hosts hosts;

    public ServerBean() {
        hosts = new Hosts();
        hosts.play = new Play();
        hosts.publish = new Publish();
    }

    public class Hosts {
        Play play;
        Publish publish;
    }

    public class Play {
        public String hls = NetConfig.RTMP_PUSH_URL;
        public String rtmp = NetConfig.RTMP_PUSH_URL;

        public Play() {
        }
    }

    public class Publish {
        public String rtmp = NetConfig.RTMP_PUSH_URL;

        public Publish() {
        }
    }
}

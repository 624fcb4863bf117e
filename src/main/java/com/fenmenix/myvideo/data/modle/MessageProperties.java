/*
 * Holds message strings grouped by kind (rank, attention, illume, shared) and serializes the whole
 * object to JSON with Gson. A new instance starts with version "app" and an empty MsgObjectEntity
 * whose four lists stay null until set, and toJsonString writes that tree as it currently is.
 * RankMsg also exposes its six strings as a map keyed by field name.
 */
package com.fenmenix.myvideo.data.modle;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageProperties {
    /**
     * Defaults to "app" and is written to the JSON unless replaced.
     */
    private String version = "app";
    /**
     * Created eagerly so getMsgObject returns non-null on a new instance, though setMsgObject can
     * replace it with null.
     */
    private MsgObjectEntity msgObject = new MsgObjectEntity();

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public MsgObjectEntity getMsgObject() {
        return msgObject;
    }

    public void setMsgObject(MsgObjectEntity msgObject) {
        this.msgObject = msgObject;
    }

    /**
     * Gson walks every non-transient field, nested lists included; by Gson's default settings null
     * fields are left out, so unset message lists are absent from the output.
     */
    public String toJsonString() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }

    public static class MsgObjectEntity {
        /**
         * Gson uses field names as JSON keys, so this list is written as rankmsg, lowercase unlike
         * its three siblings.
         */
        private List<RankMsg> rankmsg;
        private List<AttentionMsgEntity> attentionMsg;
        private List<IllumeMsgEntity> illumeMsg;
        private List<SharedMsgEntity> sharedMsg;

        public List<AttentionMsgEntity> getAttentionMsg() {
            return attentionMsg;
        }

        public void setAttentionMsg(List<AttentionMsgEntity> attentionMsg) {
            this.attentionMsg = attentionMsg;
        }

        public List<IllumeMsgEntity> getIllumeMsg() {
            return illumeMsg;
        }

        public void setIllumeMsg(List<IllumeMsgEntity> illumeMsg) {
            this.illumeMsg = illumeMsg;
        }

        public List<SharedMsgEntity> getSharedMsg() {
            return sharedMsg;
        }
        public List<RankMsg> getRankmsg() {
            return rankmsg;
        }

        public void setRankmsg(List<RankMsg> rankmsg) {
            this.rankmsg = rankmsg;
        }

        public void setSharedMsg(List<SharedMsgEntity> sharedMsg) {
            this.sharedMsg = sharedMsg;
        }

        public static class SharedMsgEntity {
            private String commonPart;

            public String getCommonPart() {
                return commonPart;
            }

            public void setCommonPart(String commonPart) {
                this.commonPart = commonPart;
            }
        }

        public static class IllumeMsgEntity {
            private String commonPart;

            public String getCommonPart() {
                return commonPart;
            }

            public void setCommonPart(String commonPart) {
                this.commonPart = commonPart;
            }
        }
        /**
         * Public fields with no accessors; Gson serializes them the same way as the private fields
         * of the other entities.
         */
        public static class RankMsg {
            //主播进榜
            public String anchorUp;
            //主播出榜
            public String anchorOut;
            //主播降位
            public String anchorDown;
            //用户进榜
            public String watcherUp;
            //用户出榜
            public String watcherOut;
            //用户降位
            public String watcherDown;
            /**
             * Builds a new HashMap on every call with exactly six entries, each field under its
             * own name; unset fields are stored as null values, so get returns null for an unset
             * key just as for an unknown one.
             */
            public Map<String,String> createMap()
            {
                Map<String,String> map = new HashMap<>();
                map.put("anchorDown",anchorDown);
                map.put("anchorOut",anchorOut);
                map.put("anchorUp",anchorUp);

                map.put("watcherDown",watcherDown);
                map.put("watcherOut",watcherOut);
                map.put("watcherUp",watcherUp);
                return map;
            }


        }
        /**
         * Carries three strings, a common part plus attention and anchor parts, where the other
         * entities carry only the common part.
         */
        public static class AttentionMsgEntity {
            private String commonPart;
            private String attentionPart;
            private String anchorPart;

            public String getAnchorPart() {
                return anchorPart;
            }

            public void setAnchorPart(String anchorPart) {
                this.anchorPart = anchorPart;
            }

            public String getAttentionPart() {
                return attentionPart;
            }

            public void setAttentionPart(String attentionPart) {
                this.attentionPart = attentionPart;
            }

            public String getCommonPart() {
                return commonPart;
            }

            public void setCommonPart(String commonPart) {
                this.commonPart = commonPart;
            }
        }
    }
}

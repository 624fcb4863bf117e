/*
 * Keeps one process-wide set of message templates (attention, shared, illume and rank texts) in
 * the volatile field properties. load should run first. It fills properties from the JSON saved in
 * preferences under "message_properties", or else from app resources. It then asks the server
 * through ApiClient2. A reply with a different version replaces the field and is saved back to
 * preferences. The four list getters read from properties. When properties is null, or a list is
 * missing or empty, they build defaults locally; if properties exists, they store those defaults
 * into it so later calls reuse them.
 */
package com.fenmenix.myvideo.data.message;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.data.modle.MessageProperties;
import com.fenmenix.myvideo.data.net.BaseResultTransformer;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.api.ApiClient2;
import com.fenmenix.myvideo.util.cache.PrefsUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * 从服务器获取默认签名,本地进行缓存,.每次获取后判断版本,如果新版本与老版本不同,则保存新版本.
 */
public class MessagePropertiesCache {
    /**
     * Holder idiom: the JVM initializes this nested class, and so creates the single instance, on
     * the first getInstance call.
     */
    private static class InstanceHolder {
        private static MessagePropertiesCache instance = new MessagePropertiesCache();
    }
    private static final String TAG = "DefaultPropertiesCache";

    /**
     * Volatile so that a replacement made on the computation thread in load is seen by readers on
     * other threads; the getters read it without locking.
     */
    private volatile MessageProperties properties;
    private MessagePropertiesCache() {
    }

    public static MessagePropertiesCache getInstance() {
        return InstanceHolder.instance;
    }


    /**
     * Returns the stored attention templates, or a one-entry default built from string resources.
     * With properties null, that default is rebuilt on every call and kept nowhere.
     */
    public List<MessageProperties.MsgObjectEntity.AttentionMsgEntity> getAttentionMsgs(@NonNull Context context) {
        List<MessageProperties.MsgObjectEntity.AttentionMsgEntity> attentionMsgs;
        if(properties!=null){
            attentionMsgs = properties.getMsgObject().getAttentionMsg();
            if(attentionMsgs==null||attentionMsgs.size()<=0){
                attentionMsgs = createDefaultAttentionMsgs(context);
                properties.getMsgObject().setAttentionMsg(attentionMsgs);
            }
        }else{
            attentionMsgs = createDefaultAttentionMsgs(context);
        }
        return attentionMsgs;
    }

    /**
     * Same fallback pattern as getAttentionMsgs; the default holds one entry per item of the
     * string array msg_properties_share.
     */
    public List<MessageProperties.MsgObjectEntity.SharedMsgEntity> getSharedMsgs(@NonNull Context context) {
        List<MessageProperties.MsgObjectEntity.SharedMsgEntity> sharedMsgs;
        if(properties!=null){
            sharedMsgs = properties.getMsgObject().getSharedMsg();
            if(sharedMsgs==null||sharedMsgs.size()<=0){
                sharedMsgs = createDefaultSharedMsgs(context);
                properties.getMsgObject().setSharedMsg(sharedMsgs);
            }
        }else{
            sharedMsgs = createDefaultSharedMsgs(context);
        }
        return sharedMsgs;
    }

    /**
     * Same fallback pattern; the default holds one entry whose common part is the
     * str_message_properties_lightroom string.
     */
    public List<MessageProperties.MsgObjectEntity.IllumeMsgEntity> getIllumeMsgs(@NonNull Context context) {
        List<MessageProperties.MsgObjectEntity.IllumeMsgEntity> illumeMsgs;
        if(properties!=null){
            illumeMsgs = properties.getMsgObject().getIllumeMsg();
            if(illumeMsgs==null||illumeMsgs.size()<=0){
                illumeMsgs = createDefaultIllumeMsgs(context);
                properties.getMsgObject().setIllumeMsg(illumeMsgs);
            }
        }else{
            illumeMsgs = createDefaultIllumeMsgs(context);
        }
        return illumeMsgs;
    }

    /**
     * Same fallback pattern. load never sets rank texts when it builds defaults, so after a
     * default load the first call here fills them in from createDefaultRankMsgs.
     */
    public List<MessageProperties.MsgObjectEntity.RankMsg> getRankMsgs(@NonNull Context context) {
       List<MessageProperties.MsgObjectEntity.RankMsg> rankMsgs;
       if(properties!=null){
          rankMsgs = properties.getMsgObject().getRankmsg();
           if(rankMsgs==null||rankMsgs.size()<=0){
               rankMsgs = createDefaultRankMsgs(context);
               properties.getMsgObject().setRankmsg(rankMsgs);
           }
       }else{
           rankMsgs = createDefaultRankMsgs(context);
       }
        return rankMsgs;
    }

    public String getRandomCommonPart(@Nullable Context context) {
        List<MessageProperties.MsgObjectEntity.SharedMsgEntity> sharedMsgs = getSharedMsgs(context);
        Random random = new Random();
        // nextInt(n) gives an index from 0 to n-1, e.g. 0..2 for three shared messages; an empty
        // list makes nextInt throw IllegalArgumentException.
        return sharedMsgs.get(random.nextInt(sharedMsgs.size())).getCommonPart();
    }
    //获取资源中默认的签名
    private List<MessageProperties.MsgObjectEntity.AttentionMsgEntity> createDefaultAttentionMsgs(@NonNull Context context){
        //构造本地数据
        Resources resources = context.getResources();
        String anchorPart = resources.getString(R.string.message_properties_anchorPart);
        String attentionPart = resources.getString(R.string.message_properties_attentionPart);
        String commonPart = resources.getString(R.string.message_properties_commonPart);
        MessageProperties.MsgObjectEntity.AttentionMsgEntity attentionMsgEntity = new MessageProperties.MsgObjectEntity.AttentionMsgEntity();
        attentionMsgEntity.setAnchorPart(anchorPart);
        attentionMsgEntity.setAttentionPart(attentionPart);
        attentionMsgEntity.setCommonPart(commonPart);
        List<MessageProperties.MsgObjectEntity.AttentionMsgEntity> attentionMsgs = new ArrayList<>();
        attentionMsgs.add(attentionMsgEntity);
        return attentionMsgs;
    }

    private List<MessageProperties.MsgObjectEntity.RankMsg> createDefaultRankMsgs(@NonNull Context context){

        // Rank templates are fixed strings with literal {dayRank} and {rank} tokens; one RankMsg
        // holds the anchor and watcher variants for up, down and out.
        MessageProperties.MsgObjectEntity.RankMsg rankMsg = new MessageProperties.MsgObjectEntity.RankMsg();
        rankMsg.anchorDown = "很不幸,您今日在{dayRank}的名次掉落至{rank}名了,赶快加油吧";
        rankMsg.anchorOut = "很不幸,您今日在{dayRank}的名次掉落至{rank}名以外了,赶快加油吧";
        rankMsg.anchorUp = "太棒了,您今日在{dayRank}的名次上升至第{rank}名了,再接再厉哦";
        rankMsg.watcherDown = "" +
                "主播今日在{dayRank}的名次掉落至{rank}名了,粉丝们快出力啊";
        rankMsg.watcherOut = "" +
                "主播今日在{dayRank}的名次掉落至{rank}名以外了,粉丝们快出力啊";
        rankMsg.watcherUp = "主播今日在{dayRank}的名次上升至第{rank}名了,继续支持TA吧";
        List<MessageProperties.MsgObjectEntity.RankMsg> rankMsgs = new ArrayList<>();
        rankMsgs.add(rankMsg);
        return rankMsgs;
    }

    private List<MessageProperties.MsgObjectEntity.SharedMsgEntity> createDefaultSharedMsgs(@NonNull Context context){
        Resources resources = context.getResources();
        String[] sharedMsgs = resources.getStringArray(R.array.msg_properties_share);

        List<MessageProperties.MsgObjectEntity.SharedMsgEntity> msgEntities = new ArrayList<>();
        // An empty array yields an empty list, which getRandomCommonPart cannot pick from.
        if (sharedMsgs!=null) {
            for(int i = 0;i<sharedMsgs.length;i++){
                MessageProperties.MsgObjectEntity.SharedMsgEntity sharedMsgEntity = new MessageProperties.MsgObjectEntity.SharedMsgEntity();
                sharedMsgEntity.setCommonPart(sharedMsgs[i]);
                msgEntities.add(sharedMsgEntity);
            }
        }
        return msgEntities;
    }

    private List<MessageProperties.MsgObjectEntity.IllumeMsgEntity> createDefaultIllumeMsgs(@NonNull Context context){
        List<MessageProperties.MsgObjectEntity.IllumeMsgEntity> illumeMsgEntityList = new ArrayList<>();
        MessageProperties.MsgObjectEntity.IllumeMsgEntity illumeMsgEntity = new MessageProperties.MsgObjectEntity.IllumeMsgEntity();
        illumeMsgEntity.setCommonPart(context.getString(R.string.str_message_properties_lightroom));
        illumeMsgEntityList.add(illumeMsgEntity);
        return illumeMsgEntityList;
    }

    /**
     * 从服务器获取默认签名,本地进行缓存,.每次获取后判断版本,如果新版本与老版本不同,则保存新版本.
     */
    public void load(@NonNull final Context context) {
       // A stored JSON string wins over the resource defaults; the network result below may then
       // replace either one.
       String str = PrefsUtil.getString(context,"message_properties");
        if(TextUtils.isEmpty(str)){
            //构造本地数据
            properties = new MessageProperties();
            // This default set omits rank texts; getRankMsgs adds them on demand.
            MessageProperties.MsgObjectEntity msgObjectEntity = new MessageProperties.MsgObjectEntity();
            msgObjectEntity.setAttentionMsg(createDefaultAttentionMsgs(context));
            msgObjectEntity.setSharedMsg(createDefaultSharedMsgs(context));
            msgObjectEntity.setIllumeMsg(createDefaultIllumeMsgs(context));
            properties.setMsgObject(msgObjectEntity);
        }else{
            // Turns the JSON written by toJsonString in handleProperties back into a
            // MessageProperties object.
            properties = new Gson().fromJson(str, MessageProperties.class);
        }

        //从网络获取更新的数据;
        ApiClient2.fetchMessageProperties().observeOn(Schedulers.computation())
                .map(new BaseResultTransformer<MessageProperties>())
                .subscribe(new Subscriber<MessageProperties>() {
                    @Override
                    public void onCompleted() { }

                    @Override
                    public void onError(Throwable e) {
                        // A failed fetch is only logged, and the local templates stay in use.
                        CommonUtils.logThrowable(TAG,"获取文案失败!",e);
                    }
                    @Override
                    public void onNext(MessageProperties messageProperties) {
                        handleProperties(messageProperties);
                    }

                    private void handleProperties(MessageProperties messageProperties) {
                        //无数据或版本相同则不更新
                        if(messageProperties == null || TextUtils.equals(messageProperties.getVersion(),properties.getVersion())){
                            return;
                        }
                        //版本不同,替换并保存到本地
                        if (context != null && messageProperties != null && messageProperties.getMsgObject() != null) {
                            // Swapping the field and writing preferences share one lock on the
                            // cache instance; the getters read properties without taking this
                            // lock.
                            synchronized (MessagePropertiesCache.this) {
                                properties = messageProperties;
                                PrefsUtil.putString(context,
                                        "message_properties",
                                        messageProperties.toJsonString());//保存
                            }
                        }
                    }
                });
    }
}

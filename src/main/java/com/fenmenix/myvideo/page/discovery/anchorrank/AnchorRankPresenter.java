/*
 * Requests anchor ranking data through ApiClient2 and reports each outcome to the callback object
 * given to the constructor. Each request method puts its arguments into a string map, subscribes
 * to the returned stream, and sends success to an onXxxSuccess helper and errors to an onXxxError
 * helper. Both helpers call the same callback and pass back caller context, such as a tag name or
 * a list position and class, so the receiver can tell replies apart. The callback reference is the
 * only state, so requests are independent and nothing here orders their replies.
 */
package com.fenmenix.myvideo.page.discovery.anchorrank;

import com.fenmenix.myvideo.entity.BaseResult;
import com.fenmenix.myvideo.entity.RankingData;
import com.fenmenix.myvideo.util.api.ApiClient2;

import java.util.HashMap;
import java.util.Map;

public class AnchorRankPresenter implements RankContract.RankView {

    /**
     * Receives every success and failure result; it is set once in the constructor and never
     * replaced.
     */
    private RankContract.RankPresenter view;

    public AnchorRankPresenter(RankContract.RankPresenter view) {
        this.view = view;
    }

    /**
     * Does nothing; only the overridden request methods below do work.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void loadNamedRank(String name, String tagName, int page, int pageSize) {
        // Only page and pageSize go into the query; name is passed separately to getRankLegacy,
        // and tagName is never sent, only handed back to the callback.
        Map<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(page));
        map.put("pageSize", String.valueOf(pageSize));
        ApiClient2.getRankLegacy(map, name).subscribe(baseResult -> {
            onNetRankSuccess(tagName,baseResult);
        },e -> {
            onNetRankError(tagName,e);
        });
    }


    /**
     * Both the result and its result field must be non-null before the payload is cast to
     * RankingData; otherwise queryRank gets a fixed message.
     */
    void onNetRankSuccess(String tagName,BaseResult result){
        if(result != null && result.result != null){
            view.onRankingByTag((RankingData)result.getResult(),tagName);
        }else{
            view.queryRank("getNetRankList == null",tagName);
        }
    }

    void onNetRankError(String tagName, Throwable e){
        view.queryRank(e.getMessage(),tagName);
    }


    //往期榜 请求
    @Override
    public void showLoading2() {
        // Fetches the list of past ranking dates with no parameters.
        ApiClient2.getFormerlyDateList(new HashMap<>()).subscribe(baseResult -> {
            onFormerlyListSuccess(baseResult);
        },e ->{
            onFormerlyListError(e);
        });
    }

    void onFormerlyListSuccess(BaseResult result){
        // A reply counts as success only when its code is exactly "1000" and it has a payload; any
        // other reply sends its server message to requestDailyRank.
        if(result != null && result.getCode().equals("1000") && result.getResult() != null){
            view.onDateListResult((FormerlyDateListData)result.getResult());
        }else{
            view.requestDailyRank(result.getMessage());
        }
    }

    void onFormerlyListError(Throwable e){
        view.requestDailyRank(e.getMessage());
    }

    @Override
    public void loadRankByDate(int position, int type, String startDate, long tagId, String clazz, int page, int pageSize) {
        // position and clazz are not sent to the server; they are handed back to onRankingResult
        // or onRankingFailed so the caller can route the reply.
        Map<String, String> map = new HashMap<>();
        map.put("type", String.valueOf(type));
        map.put("startDate", startDate);
        map.put("tagId", String.valueOf(tagId));
        map.put("page", String.valueOf(page));
        map.put("pageSize",String.valueOf(pageSize));
        ApiClient2.getFormerlyRanking(map).subscribe(baseResult -> onFormerlyRankingSuccess(position,clazz,baseResult)
                , e -> onFormerlyRankingError(position,clazz, e));
    }

    /**
     * Only the result object itself is checked; there is no code check here, so any payload, null
     * included, is cast and passed to onRankingResult.
     */
    private void onFormerlyRankingSuccess(int position,String clazz, BaseResult result) {
        if (result != null) {
            view.onRankingResult(position,clazz,(RankingData) result.getResult());
        } else {
            view.onRankingFailed(position,clazz,"getFormerlyRanking == null");
        }
    }

    private void onFormerlyRankingError(int position,String clazz, Throwable e) {
        view.onRankingFailed(position,clazz,e.getMessage());
    }


    //获取banner信息
    @Override
    public void hideLoading2() {
        // Fetches the banner with no parameters; a failure is reported through requestWeekRank.
        ApiClient2.getRankBanner(new HashMap<>()).subscribe(baseResult -> {
            onRankBannerSuccess(baseResult);
        },e -> {
            onRankBannerError(e);
       });
    }

    void onRankBannerSuccess(BaseResult result){
        // Same rule as the date list: code "1000" and a non-null payload are needed before the
        // cast to RankBannerData.
        if(result != null && result.getCode().equals("1000") && result.getResult() != null){
            view.onBannerResult((RankBannerData) result.getResult());
        }else{
            view.requestWeekRank(result.getMessage());
        }
    }

    void onRankBannerError(Throwable e){
        view.requestWeekRank(e.getMessage());
    }


    //点击周榜tag请求
    @Override
    public void loadWeekTagRank(long id, int page, int pageSize, String tagName) {
        // The id argument is sent as tagId, while tagName only travels back to the callback.
        Map<String, String> map = new HashMap<>();
        map.put("tagId", String.valueOf(id));
        map.put("page", String.valueOf(page));
        map.put("pageSize", String.valueOf(pageSize));
        ApiClient2.getAnchorWeeklyRank(map).subscribe(baseResult -> {
            onPopularityTagSuccess(tagName,baseResult);
        } ,e ->{
            onPopularityTagError(tagName,e);
        });
    }

    /**
     * Only a null result counts as failure; the payload is cast to RankingData without a code
     * check.
     */
    void onPopularityTagSuccess(String tagName,BaseResult baseResult) {
        if(baseResult != null){
            view.onRankingUpdated((RankingData) baseResult.getResult(),tagName);
        }else{
            view.queryRankList("popularityWeeklyTag == null",tagName);
        }
    }

    void onPopularityTagError(String tagName, Throwable e) {
        view.queryRankList(e.getMessage(),tagName);
    }



    //获取周榜tag 列表
    @Override
    public void showEmpty() {
        // Fetches the weekly tag list; it takes no parameter map.
        ApiClient2.getWeekTagList().subscribe(baseResult -> {
            onWeekTagListSuccess(baseResult);
        },e -> {
            onWeekTagListError(e);
        });
    }

    void onWeekTagListSuccess(BaseResult baseResult){
        // A non-null reply is cast to WeekTagListData; a null reply or an error goes to
        // requestSeasonRank.
        if(baseResult != null){
            view.onWeekTagResult((WeekTagListData)baseResult.getResult());
        }else{
            view.requestSeasonRank("getWeekTagList == null");
        }
    }

    void onWeekTagListError(Throwable e){
        view.requestSeasonRank(e.getMessage());
    }
}

/*
 * Wraps the ad SDK behind static methods. init must run once with a Context before anything else,
 * because get() throws until sInit is set, and every loader lazily builds the shared TTAdNative
 * from the stored Context. Each show or load method builds an AdSlot, requests one ad type and
 * handles the result in anonymous listeners. These either insert the ad view into a ViewGroup
 * supplied by the caller or show the ad full screen on MainActivity.mActiveity. Results of
 * full-screen and reward ads go back to the game script as JavaScript strings run through
 * ConchJNI.RunJS, and displayed ads are logged as TalkingDataGA events tagged with _uuid.
 */
package demo;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.tendcloud.tenddata.TDGAAccount;
import com.tendcloud.tenddata.TalkingDataGA;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import layaair.game.browser.ConchJNI;

/**
 * 可以用一个单例来保存TTAdManager实例，在需要初始化sdk的时候调用
 */
public class TTAdManagerHolder {

    /**
     * Set once by init and never cleared here; get() checks it, so every request path depends on
     * it.
     */
    private static boolean sInit;
    /**
     * Becomes true on the first download-progress callback of a feed ad and is not reset anywhere
     * in this class.
     */
    private static boolean mHasShowDownloadActive = false;
    /**
     * Stays null until showBanner receives a non-null id, and is never replaced after that;
     * requests made earlier pass null to setUserID and to the event maps.
     */
    private static String _uuid;
    /**
     * The Context from the first init call; it is used to create TTAdNative and to measure the
     * screen width for feed ads.
     */
    private static Context mContext;
    /**
     * Last feed ad view that rendered successfully; written by bindAdListener and read by
     * showXinXiLiu, null until the first render succeeds.
     */
    private static View xinXiLiuView;
    /**
     * One instance shared by every loader; whichever request runs first creates it, so a request
     * made before init fails inside get().
     */
    private static TTAdNative mTTAdNative;
    /**
     * Holds only the most recently loaded express ad; banner, interaction and feed loads all
     * overwrite it.
     */
    private static TTNativeExpressAd mTTAd;

    /**
     * Throws instead of returning a manager while the SDK is not started, so a missed init fails
     * at the first ad request.
     */
    public static TTAdManager get() {
        if (!sInit) {
            throw new RuntimeException("TTAdSdk is not init, please check.");
        }
        return TTAdSdk.getAdManager();
    }

    /**
     * Later calls do nothing and their Context is ignored. sInit is set only after TTAdSdk.init
     * returns, so if that call throws the holder stays uninitialized and a later init retries.
     */
    public static void init(Context context) {
        if (!sInit) {
            TTAdSdk.init(context, buildConfig(context));
            mContext = context;
            sInit = true;
        }
    }

    /**
     * All settings are fixed: no TextureView, debug off, single process, notifications and pages
     * over the lock screen allowed.
     */
    private static TTAdConfig buildConfig(Context context) {
        return new TTAdConfig.Builder()
                .appId("YOUR_APP_ID")
                .useTextureView(false)
                .appName("盒子女孩")
                .titleBarTheme(1)
                .allowShowNotify(true)
                .allowShowPageWhenScreenLock(true)
                .debug(false)
                .directDownloadNetworkType(4, 3)
                .supportMultiProcess(false)
                .build();

    }

    /**
     * Only the first non-null uuid is kept and sent to TDGAAccount. For example, showBanner(c,
     * "a") then showBanner(c, "b") requests both banners with user id "a".
     */
    public static void showBanner(final ViewGroup BannerContainer,String uuid) {
        if(_uuid==null)
        {
            _uuid = uuid;
            TDGAAccount.setAccount(_uuid);
        }
        Log.e("uuid","banner uuid:"+_uuid);
        //banner广告尺寸
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("YOUR_BANNER_CODE_ID") //广告位id
                .setSupportDeepLink(true)
                .setAdCount(1) //请求广告数量
                .setUserID(_uuid) //用户id
                .setExpressViewAcceptedSize(600,0) //期望模板广告view的size,单位dp
                .build();
        // Same lazy creation as in every other loader, using the Context saved by init.
        if (mTTAdNative == null) {
            mTTAdNative = get().createAdNative(mContext);
        }
        // The load is asynchronous, so this method returns before any view exists. A load error is
        // only logged and leaves the container as it was.
        mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int i, String s) {
                Log.d("adtrace",s);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // An empty or null result ends here without touching mTTAd or the container.
                if (ads == null || ads.size() == 0) {
                    return;
                }
                // Only the first ad is used, which matches setAdCount(1).
                mTTAd = ads.get(0);
                // The listener is bound before render() so that the render result reaches it.
                bindBannerAdListener(mTTAd, BannerContainer);
                mTTAd.render();
            }
        });

    }

    /**
     * Inserts the banner only once rendering succeeds, and removes it when the user picks a
     * dislike reason.
     */
    private static void bindBannerAdListener(TTNativeExpressAd ad, final ViewGroup BannerContainer) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int i) {
                Log.d("adtrace","广告被点击");
            }

            @Override
            public void onAdShow(View view, int i) {
                Log.d("adtrace","广告展示");
            }

            @Override
            public void onRenderFail(View view, String s, int i) {
                Log.d("adtrace",s+" code:"+i);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                Log.e("adtrace","Banner render suc:width:"+width+",height:"+height);
                // The bottom-alignment rule only has meaning when BannerContainer is a
                // RelativeLayout.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                // Clearing first makes a repeated banner replace the old one instead of stacking
                // under it.
                BannerContainer.removeAllViews();
                BannerContainer.addView(view, params);

                // Logged on each successful render, so every rendered banner counts as one
                // Event_Banner.
                Map<String,Object> mapParam = new HashMap<>();
                mapParam.put("userid",_uuid);
                TalkingDataGA.onEvent("Event_Banner",mapParam);
            }
        });

        // Choosing a dislike reason empties the container; cancelling leaves the banner in place.
        ad.setDislikeCallback(MainActivity.mActiveity, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int i, String s) {
                Log.d("adtrace","点击 "+s);
                BannerContainer.removeAllViews();
            }

            @Override
            public void onCancel() {
                Log.d("adtrace","点击取消 ");
            }
        });
    }

    /**
     * Plays a full-screen video through showFullScreenVideoAd on MainActivity.mActiveity rather
     * than inside a container; the user id is whatever _uuid holds at call time.
     */
    public static void showInteractionAd(final ViewGroup InsersionContainer) {
        Log.e("uuid","inter uuid:"+_uuid);
        //全屏视频广告
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("YOUR_FULLSCREEN_CODE_ID") //广告位id
                .setSupportDeepLink(true)
                .setUserID(_uuid) //用户id
                .setOrientation(1) //期望视频的播放方向：竖屏
                .build();
        if (mTTAdNative == null) {
            mTTAdNative = get().createAdNative(mContext);
        }
        // A load failure is reported to the script as RewardAdFailed, the same call used for a
        // finished or skipped video.
        mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int i, String s) {
                Log.d("adtrace",s);
                ConchJNI.RunJS(" SDKMgr.Instance.RewardAdFailed()");
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
                Log.d("adtrace","FullVideoAd loaded  广告类型："+ttFullScreenVideoAd.getFullVideoAdType());
                // The listener is attached before the ad is shown so that no playback callback is
                // missed.
                ttFullScreenVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        Log.d("adtrace","FullVideoAd show");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        Log.d("adtrace","FullVideoAd bar click");
                    }

                    // Complete and skip report RewardAdFailed to the script side, so this ad never
                    // grants a reward; closing it reports nothing by itself.
                    @Override
                    public void onAdClose() {
                        Log.d("adtrace","FullVideoAd close");
                        //全屏视频广告关闭回调
                    }

                    @Override
                    public void onVideoComplete() {
                        Log.d("adtrace","FullVideoAd complete");
                        ConchJNI.RunJS(" SDKMgr.Instance.RewardAdFailed()");
                        //全屏视频广告视频播放完毕回调
                    }

                    @Override
                    public void onSkippedVideo() {
                        Log.d("adtrace","FullVideoAd skipped");
                        ConchJNI.RunJS(" SDKMgr.Instance.RewardAdFailed()");
                        //全屏视频广告跳过视频回调
                    }
                });
                // Shown as soon as it loads, without waiting for onFullScreenVideoCached.
                ttFullScreenVideoAd.showFullScreenVideoAd(MainActivity.mActiveity);

                // Logged right after the show call, whether or not the user watches the video.
                Map<String,Object> mapParam = new HashMap<>();
                mapParam.put("userid",_uuid);
                TalkingDataGA.onEvent("Event_InteractionAd",mapParam);
            }

            @Override
            public void onFullScreenVideoCached() {
                Log.d("adtrace","FullVideoAd video cached");
            }
        });
    }

    /**
     * Loads and renders one interaction express ad with listeners that do nothing. No view is
     * attached and nothing is reported to the script, so the result is only the render inside
     * mTTAd.
     */
    public static void loadInteractionAd()
    {
        //插屏广告尺寸
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("YOUR_SPLASH_CODE_ID") //广告位id
                .setSupportDeepLink(true)
                .setAdCount(1) //请求广告数量
                .setExpressViewAcceptedSize(300, 0) //期望模板广告view的size,单位dp
                .build();
        if (mTTAdNative == null) {
            mTTAdNative = get().createAdNative(mContext);
        }
        mTTAdNative.loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int i, String s) {
                Log.w("adlog", "showSplashAd error " + s);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (ads == null || ads.size() == 0) {
                    return;
                }
                // Replaces whatever banner or feed ad mTTAd held before.
                mTTAd = ads.get(0);
                mTTAd.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
                    @Override
                    public void onAdDismiss() { //插屏广告关闭回调
                    }

                    @Override
                    public void onAdClicked(View view, int type) {
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {

                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                    }
                });
                // Rendering starts here, but onRenderSuccess is empty, so the resulting view is
                // discarded.
                mTTAd.render();
            }
        });
    }

    /**
     * The uuid argument is not read here; the slot carries no user id and asks for a fixed 1080 by
     * 1920 image whatever the screen size.
     */
    public static void showSplashAd(final ViewGroup SplashContainer, String uuid) {
        //开屏广告尺寸
        int mSplashWidth = 1080, mSplashHeight = 1920;
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("YOUR_SPLASH_CODE_ID") //广告位id
                .setSupportDeepLink(true)
                .setImageAcceptedSize(mSplashWidth, mSplashHeight)  //设置开屏广告大小
                .build();
        if (mTTAdNative == null) {
            mTTAdNative = get().createAdNative(mContext);
        }
        // The 3000 passed at the end is the load timeout given to loadSplashAd; when it expires
        // onTimeout clears the container.
        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int i, String s) {
                // Unlike a timeout, a load error leaves the container's current children in place.
                Log.w("adlog", "showSplashAd error " + s);
            }

            @Override
            public void onTimeout() {
                Log.w("adlog", "onTimeout");
                SplashContainer.removeAllViews(); // 清除资源位数据
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                // A null ad ends here and the container keeps its previous content.
                if (ad == null) {
                    return;
                }
                //获取SplashView
                View view = ad.getSplashView();
                //把SplashView 添加到ViewGroup中
                SplashContainer.removeAllViews();
                // Earlier children were removed just before, so the splash view fills the
                // container alone.
                SplashContainer.addView(view);

                //设置SplashView的交互监听器
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        Log.w("adlog", "点击开屏广告");
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        Log.w("adlog", "展示开屏广告");
                    }

                    @Override
                    public void onAdSkip() {
                        Log.w("adlog", "跳过开屏广告");
                        // Skip and countdown end both clear the container, so the splash is
                        // removed either way; a click leaves it showing.
                        SplashContainer.removeAllViews(); // 清除资源位数据
                    }

                    @Override
                    public void onAdTimeOver() {
                        Log.w("adlog", "开屏广告倒计时结束");
                        SplashContainer.removeAllViews(); // 清除资源位数据
                    }
                });
            }
        }, 3000);
    }

    /**
     * The result reaches the script only through RunJS: success is reported only when
     * onRewardVerify is true, and failure when the load or verification fails, the video errors or
     * it is skipped. Closing the ad reports nothing by itself.
     */
    public static void showRewardAd( )
    {
        // _uuid is still null here if showBanner has not yet received an id.
        Log.e("uuid","reward uuid:"+_uuid);
        //穿山甲广告
        //创建广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("YOUR_REWARD_CODE_ID") //广告位id
                .setSupportDeepLink(true)
                .setAdCount(1) //请求广告数量
                .setImageAcceptedSize(1080, 1920)
                .setRewardName("金币") //奖励的名称
                .setRewardAmount(1)  //奖励的数量
                .setUserID(_uuid)//用户id
                .setOrientation(1) //期望视频的播放方向：竖屏
                .build();
        //请求广告，对请求回调的广告作渲染处理
        if (mTTAdNative == null) {
            mTTAdNative = get().createAdNative(mContext);
        }

        // Load, show and reward callbacks all arrive later; this method returns at once.
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {

            //请求广告失败的回调
            @Override
            public void onError(int i, String s) {
                Log.d("adtrace",s);
                // A failed load counts as a failed reward for the script.
                ConchJNI.RunJS(" SDKMgr.Instance.RewardAdFailed()");
            }

            //视频广告的素材缓存完毕的回调
            @Override
            public void onRewardVideoCached() {
                Log.d("adtrace","rewardVideoAd video cached");
            }

            //视频广告的素材加载完毕
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                // The listener is set before showRewardVideoAd so that the verify and skip
                // callbacks reach it.
                ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                        Log.d("adtrace","rewardVideoAd show");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        Log.d("adtrace","rewardVideoAd bar click");
                    }

                    @Override
                    public void onAdClose() {
                        Log.d("adtrace","rewardVideoAd close");
                    }

                    //视频播放完成回调
                    @Override
                    public void onVideoComplete() {
                        // Completion alone reports nothing; the script learns the result only from
                        // onRewardVerify, onVideoError or onSkippedVideo.
                        Log.d("adtrace","rewardVideoAd complete");
                    }

                    @Override
                    public void onVideoError() {
                        ConchJNI.RunJS(" SDKMgr.Instance.RewardAdFailed()");
                    }

                    //奖励验证回调，rewardVerify：是否有效，rewardAmount：奖励数量，rewardName：奖励名称
                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                        // Only a true verification grants the reward: true runs RewardAdSuccess,
                        // false runs RewardAdFailed.
                        if (rewardVerify) {
                            ConchJNI.RunJS(" SDKMgr.Instance.RewardAdSuccess()");
                        } else {
                            ConchJNI.RunJS(" SDKMgr.Instance.RewardAdFailed()");
                        }
                    }

                    @Override
                    public void onSkippedVideo() {
                        ConchJNI.RunJS(" SDKMgr.Instance.RewardAdFailed()");
                    }
                });
                // Shown immediately on load, without waiting for onRewardVideoCached.
                ad.showRewardVideoAd(MainActivity.mActiveity);

                // Logged when the ad is shown, before any reward is verified.
                Map<String,Object> mapParam = new HashMap<>();
                mapParam.put("userid",_uuid);
                TalkingDataGA.onEvent("Event_Reward",mapParam);
            }
        });
    }

    /**
     * Only loads and renders the feed ad. The rendered view is kept in xinXiLiuView and appears
     * only when showXinXiLiu is called.
     */
    public static void loadXinXiLiuAd(final ViewGroup mExpressContainer) {
        // The requested width is the full screen width in dp, with a height of 300.
        float expressViewWidth = UIUtils.getScreenWidthDp(mContext); //期望个性化模板广告view的size,单位dp
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("YOUR_FEED_CODE_ID") //广告位id
                .setSupportDeepLink(true)
                .setExpressViewAcceptedSize(expressViewWidth, 300)
                .setAdCount(1) //请求广告数量
                .setImageAcceptedSize(640, 320)
                .build();
        if (mTTAdNative == null) {
            mTTAdNative = get().createAdNative(mContext);
        }
        mTTAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                // On failure the container is emptied, which also hides a feed view shown earlier.
                mExpressContainer.removeAllViews();
                Log.d("adlog","code:"+code+"message:"+message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (ads == null || ads.size() == 0) {
                    return;
                }
                mTTAd = ads.get(0);
                // Listeners are bound before render() so that onRenderSuccess can store the view.
                bindAdListener(mTTAd, mExpressContainer);
                mTTAd.render();
            }
        });
    }

    /**
     * Does nothing until a feed ad has rendered. Every call re-adds the same view, so it must not
     * still be attached to another container, or addView throws.
     */
    public static void showXinXiLiu(final ViewGroup mExpressContainer) {
        if (xinXiLiuView != null) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            // The white background is applied to the ad view itself, not to the container.
            xinXiLiuView.setBackgroundColor(Color.WHITE);

            // Clearing first keeps repeated calls from adding the view twice.
            mExpressContainer.removeAllViews();
            mExpressContainer.addView(xinXiLiuView, params);
        }
    }

    /**
     * xinXiLiuView is kept, so a later showXinXiLiu can show the same ad again without a new load.
     */
    public static void hideXinXiLiu(final ViewGroup mExpressContainer) {
        mExpressContainer.removeAllViews();
    }

    /**
     * The only callback that acts is render success, which stores the view. The dislike handler is
     * bound for every ad, the download listener only for one interaction type.
     */
    private static void bindAdListener(TTNativeExpressAd ad, final ViewGroup mExpressContainer) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
            }

            @Override
            public void onAdShow(View view, int type) {
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                xinXiLiuView = view;
            }
        });
        //使用默认模板中默认dislike弹出样式
        bindDislike(ad, mExpressContainer);
        //可选，下载监听器（仅下载类广告）
        if (ad.getInteractionType() != 4) {
            return;
        }
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                // Only the first progress callback changes the flag; later ones leave it true.
                if (!mHasShowDownloadActive) {
                    mHasShowDownloadActive = true;
                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName,
                          String appName) {
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName,
                          String appName) {
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
            }

            @Override
            public void onInstalled(String fileName, String appName) {
            }

            @Override
            public void onIdle() {
            }
        });
    }

    /**
     * Walks the view tree depth first and recolors every TextView. For example, a group holding
     * one TextView and a nested group with two TextViews gets all three recolored; other views are
     * skipped.
     */
    public static void setFontColor(View view, int textColor) {
        if (view instanceof TextView) {
            ((TextView) view).setTextColor(textColor);
        } else if (view instanceof ViewGroup) {
            ViewGroup groupView = (ViewGroup) view;
            int count = groupView.getChildCount();
            for (int i = 0; i < count; i++) {
                setFontColor(groupView.getChildAt(i), textColor);
            }
        }
    }

    /**
     * Picking a dislike reason empties the container, but xinXiLiuView is not cleared, so a later
     * showXinXiLiu puts the same ad back.
     */
    private static void bindDislike(TTNativeExpressAd ad, final ViewGroup mExpressContainer) {
        ad.setDislikeCallback(MainActivity.mActiveity, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value) {
                mExpressContainer.removeAllViews();
            }

            @Override
            public void onCancel() {
            }
        });
    }
}

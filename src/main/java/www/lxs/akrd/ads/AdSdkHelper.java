/*
 * Sets up the mediation ad SDK and preloads ads for it. buildConfig turns a JSON asset into a
 * local custom config and adds Pangle options, the app name and the device's Android ID. initSdk
 * passes that config to GMMediationAdSdk.initialize once per process, guarded by a static flag,
 * and init is its public entry point. preloadAds builds one rewarded-video slot and one
 * full-screen interstitial slot, each with a single ad unit ID, and hands both to a single preload
 * call.
 */
package www.lxs.akrd.ads;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import android.support.annotation.NonNull;

import com.bytedance.msdk.api.v2.GMAdConfig;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMPangleOption;
import com.bytedance.msdk.api.v2.GMPreloadRequestInfo;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitialFull;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;
import com.qq.e.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import www.lxs.akrd.config.AdConstants;

public class AdSdkHelper {

    /**
     * Static, so it lasts for the whole process: once set, later calls skip initialization even
     * when they pass a different context.
     */
    private static boolean initialized = false;

    /**
     * If the asset cannot be read or parsed, the exception is only printed and customConfig stays
     * null, so the config is still built, just without a local custom config.
     */
    public static GMAdConfig buildConfig(Context context) {
        JSONObject customConfig = null;
        try {
            customConfig = new JSONObject(readAssetText("site_config_5389408.json", context));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        GMPangleOption option = new GMPangleOption.Builder()
                .setIsPaid(false)
                .setTitleBarTheme(1)
                .setAllowShowNotify(true)
                .setAllowShowPageWhenScreenLock(true)
                .setDirectDownloadNetworkType(4, 3)
                .setIsUseTextureView(true)
                .setNeedClearTaskReset()
                .setKeywords("")
                .build();
        return new GMAdConfig.Builder()
                .setAppId("YOUR_APP_ID")
                .setAppName(context.getString(R.string.app_name))
                .setPublisherDid(getAndroidId(context))
                .setCustomLocalConfig(customConfig)
                .setPangleOption(option)
                .build();
    }

    /**
     * The flag is set only after initialize returns, so if initialize throws, the next call tries
     * again. The asset is read and the config built only when initialization actually runs.
     */
    private static void initSdk(@NonNull Context context) {
        if (!initialized) {
            GMMediationAdSdk.initialize(context, buildConfig(context));
            initialized = true;
        }
    }

    /**
     * Any exception from the settings lookup is printed and swallowed, so callers may get null;
     * buildConfig passes that value straight to setPublisherDid.
     */
    public static String getAndroidId(Context context) {
        String androidId = null;
        try {
            androidId = Settings.System.getString(context.getContentResolver(), Settings.System.ANDROID_ID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return androidId;
    }

    /**
     * Lines are appended without their line separators, so a multi-line file comes back as one
     * joined line. On an IOException, such as a missing asset, the error is printed and whatever
     * was read so far is returned.
     */
    public static String readAssetText(String fileName, Context context) {
        StringBuilder sb = new StringBuilder();
        try (InputStream ins = context.getAssets().open(fileName);
             BufferedReader reader = new BufferedReader(new InputStreamReader(ins))) {//将流装入缓冲区
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line);//添加数据
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
        return sb.toString();//让其变成String
    }

    public static void init(Context context) {
        initSdk(context);
    }


    /**
     * Both request infos go into one list and one preload call. The interstitial slot uses the
     * same settings that InterstitialAds.loadFullAd builds when it loads an ad on demand.
     * AdConstants.userId is read when this method runs, so a later change to it does not affect
     * slots already built.
     */
    public static void preloadAds(Activity activity) {
        //预加载激励视频广告
        GMAdSlotRewardVideo rewardVideo = new GMAdSlotRewardVideo.Builder()
                .setMuted(true)
                .setVolume(0f)
                .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())
                .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
                .setRewardName("金币")
                .setRewardAmount(666)
                .setUserID(AdConstants.userId)
                .setUseSurfaceView(false)
                .setOrientation(1)
                .build();
        List<String> rewardKeys = new ArrayList<>();
        rewardKeys.add("YOUR_REWARD_AD_UNIT_ID");
        GMPreloadRequestInfo rewardRequestInfo = new GMPreloadRequestInfo(rewardVideo, rewardKeys);
        //预加载插屏全屏广告
        GMAdSlotInterstitialFull interstitialFull = new GMAdSlotInterstitialFull.Builder()
                .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
                .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())
                .setImageAdSize(600, 600)
                .setVolume(0.5f)
                .setUserID(AdConstants.userId)
                .setOrientation(2)
                .build();
        List<String> interstitialKeys = new ArrayList<>();
        interstitialKeys.add("YOUR_INTERSTITIAL_AD_UNIT_ID");
        GMPreloadRequestInfo interstitialRequestInfo = new GMPreloadRequestInfo(interstitialFull, interstitialKeys);

        List<GMPreloadRequestInfo> requestInfos = new ArrayList<>();
        requestInfos.add(rewardRequestInfo);
        requestInfos.add(interstitialRequestInfo);
        //发起预加载入口
        GMMediationAdSdk.preload(activity, requestInfos, 2, 2);
    }
}

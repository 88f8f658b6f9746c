/*
 * Starts a fresh MainActivity before each test, calls TTAdManagerHolder as the game would, and
 * checks the ad containers' children, the dialogs Robolectric records, and the log lines of the
 * ad, analytics and script-bridge classes. Countdowns and video length are advanced with the main
 * looper's idleFor, and failed loads are forced by removing the active network.
 */
package demo;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

/**
 * The jobs as the game's script calls them on a started MainActivity. The helper's statics live on
 * across tests (its first context, the first banner's uuid), so each test holds in any order.
 */
@RunWith(RobolectricTestRunner.class)
public class TTAdManagerHolderTest {
    /**
     * The exact line expected at ConchJNI.RunJS, which logs the script under its tag; the leading
     * space is part of each expected message.
     */
    private static final String FAILED = " SDKMgr.Instance.RewardAdFailed()";
    private static final String SUCCESS = " SDKMgr.Instance.RewardAdSuccess()";
    /**
     * Equals the video's VIDEO_MS of 15000 ms, so idling this long lets the pending completion
     * run.
     */
    private static final Duration VIDEO = Duration.ofSeconds(15);

    private MainActivity activity;

    @Before
    public void startMainActivity() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Drops what startup logged, so logs() returns only lines from the test's own calls.
        ShadowLog.clear();
    }

    @Test
    public void startKeepsTheActivityInitsOnceAndShowsTheSplash() {
        assertSame(activity, MainActivity.mActiveity);
        assertEquals(1, activity.mSplashContainer.getChildCount());
        // A second init, now with the application context, must write no TTAdSdk line, so the SDK
        // is set up only on the first call.
        TTAdManagerHolder.init(RuntimeEnvironment.getApplication());
        assertTrue(logs("TTAdSdk").isEmpty());
    }

    @Test
    public void splashIsClearedBySkipCountdownEndAndOfflineTimeout() {
        control(activity.mSplashContainer).performClick();
        assertEquals(0, activity.mSplashContainer.getChildCount());

        TTAdManagerHolder.showSplashAd(activity.mSplashContainer, null);
        // The countdown is 5000 ms: at 4 s the view is still there, and one more second fires
        // onAdTimeOver, which clears it.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(1, activity.mSplashContainer.getChildCount());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, activity.mSplashContainer.getChildCount());

        TTAdManagerHolder.showSplashAd(activity.mSplashContainer, null);
        // The splash just added is still up; offline, the next load reports a timeout, and that
        // path must clear the leftover view too.
        goOffline();
        TTAdManagerHolder.showSplashAd(activity.mSplashContainer, null);
        assertEquals(0, activity.mSplashContainer.getChildCount());
    }

    @Test
    public void bannerShowsAtTheBottomReplacesTheLastAndRecordsTheFirstUuid() {
        TTAdManagerHolder.showBanner(activity.mBannerContainer, "player-1");
        View first = activity.mBannerContainer.getChildAt(0);
        TTAdManagerHolder.showBanner(activity.mBannerContainer, "player-2");

        assertEquals(1, activity.mBannerContainer.getChildCount());
        View banner = activity.mBannerContainer.getChildAt(0);
        assertNotSame(first, banner);
        assertAtBottom(banner);
        // Both events carry player-1 as account and userid, so player-2 goes unused; every banner
        // test passes player-1 first, so this holds whichever test ran first.
        String event = "Event_Banner account=player-1 {userid=player-1}";
        assertEquals(List.of(event, event), logs("TalkingDataGA"));
    }

    @Test
    public void bannerDislikeCancelKeepsItAndAPickClearsIt() {
        TTAdManagerHolder.showBanner(activity.mBannerContainer, "player-1");
        // The close button opens the dislike dialog: cancelling keeps the banner, and picking a
        // reason (item 1) removes it.
        control(activity.mBannerContainer).performClick();
        ShadowAlertDialog.getLatestAlertDialog().cancel();
        assertEquals(1, activity.mBannerContainer.getChildCount());

        control(activity.mBannerContainer).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals(0, activity.mBannerContainer.getChildCount());
    }

    @Test
    public void fullScreenVideoTellsTheScriptFailedOnceOnCompletionAndOnAFailedLoad() {
        TTAdManagerHolder.showInteractionAd(activity.mExpressContainer);
        Dialog video = ShadowDialog.getLatestDialog();
        assertSame(activity, video.getOwnerActivity());
        assertTrue(video.isShowing());
        assertTrue(logs("TalkingDataGA").get(0).startsWith("Event_InteractionAd "));

        // Playing the full 15 s sends one failed call; the later dismiss, which fires onAdClose,
        // must not add a second.
        shadowOf(getMainLooper()).idleFor(VIDEO);
        assertEquals(List.of(FAILED), logs("ConchJNI"));
        video.dismiss();
        shadowOf(getMainLooper()).idle();
        assertEquals(List.of(FAILED), logs("ConchJNI"));

        goOffline();
        // Offline the load errors at once, and that too sends exactly one failed call.
        TTAdManagerHolder.showInteractionAd(activity.mExpressContainer);
        assertEquals(List.of(FAILED, FAILED), logs("ConchJNI"));
    }

    @Test
    public void fullScreenVideoSkipTellsTheScriptFailedOnce() {
        TTAdManagerHolder.showInteractionAd(activity.mExpressContainer);
        Dialog video = ShadowDialog.getLatestDialog();
        // Skipping while playing dismisses the dialog and removes the pending completion, so the
        // 15 s idle adds no second failed call.
        control(video.findViewById(android.R.id.content)).performClick();
        shadowOf(getMainLooper()).idleFor(VIDEO);

        assertFalse(video.isShowing());
        assertEquals(List.of(FAILED), logs("ConchJNI"));
    }

    @Test
    public void interactionAdIsLoadedAndRenderedButNotShown() {
        // The slot asks for 300 dp wide with height 0, logged as 300.0x0.0, yet nothing is shown:
        // no dialog and no view in either container.
        TTAdManagerHolder.loadInteractionAd();
        assertEquals(List.of("rendered 300.0x0.0 dp"), logs("TTAdSdk"));
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(0, activity.mBannerContainer.getChildCount() + activity.mExpressContainer.getChildCount());
    }

    @Test
    public void rewardVideoWatchedToTheEndTellsTheScriptSuccess() {
        TTAdManagerHolder.showRewardAd();
        Dialog video = ShadowDialog.getLatestDialog();
        assertSame(activity, video.getOwnerActivity());
        assertTrue(logs("TalkingDataGA").get(0).startsWith("Event_Reward "));

        // After 15 s onVideoComplete and then onRewardVerify fire; once the dialog closes, the log
        // holds exactly one success call and no failed one.
        shadowOf(getMainLooper()).idleFor(VIDEO);
        video.dismiss();
        shadowOf(getMainLooper()).idle();
        assertEquals(List.of(SUCCESS), logs("ConchJNI"));
    }

    @Test
    public void rewardVideoSkippedOrAFailedLoadTellsTheScriptFailed() {
        TTAdManagerHolder.showRewardAd();
        Dialog video = ShadowDialog.getLatestDialog();
        control(video.findViewById(android.R.id.content)).performClick();
        shadowOf(getMainLooper()).idleFor(VIDEO);
        assertEquals(List.of(FAILED), logs("ConchJNI"));

        goOffline();
        TTAdManagerHolder.showRewardAd();
        // Offline no dialog opens, so the latest is still the skipped one, and a second failed
        // call follows.
        assertSame(video, ShadowDialog.getLatestDialog());
        assertEquals(List.of(FAILED, FAILED), logs("ConchJNI"));
    }

    @Test
    public void feedAdIsKeptOnLoadShownAtTheBottomOnWhiteAndHidden() {
        ViewGroup feed = activity.mExpressContainer;
        TTAdManagerHolder.loadXinXiLiuAd(feed);
        // The render is logged at 320x300 dp, but loading alone puts nothing in the container.
        assertEquals(List.of("rendered 320.0x300.0 dp"), logs("TTAdSdk"));
        assertEquals(0, feed.getChildCount());

        TTAdManagerHolder.showXinXiLiu(feed);
        View ad = feed.getChildAt(0);
        assertAtBottom(ad);
        assertEquals(Color.WHITE, ((ColorDrawable) ad.getBackground()).getColor());

        TTAdManagerHolder.hideXinXiLiu(feed);
        assertEquals(0, feed.getChildCount());
    }

    @Test
    public void feedAdIsClearedByADislikePickAndAFailedLoad() {
        ViewGroup feed = activity.mExpressContainer;
        TTAdManagerHolder.loadXinXiLiuAd(feed);
        TTAdManagerHolder.showXinXiLiu(feed);
        control(feed).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals(0, feed.getChildCount());

        TTAdManagerHolder.showXinXiLiu(feed);
        goOffline();
        // After another show, a failed reload must still leave the container empty.
        TTAdManagerHolder.loadXinXiLiuAd(feed);
        assertEquals(0, feed.getChildCount());
    }

    @Test
    public void setFontColorColoursEveryTextViewInTheTree() {
        // The Button sits inside a FrameLayout, so it is coloured only if setFontColor recurses
        // into child groups; it counts because Button is a TextView.
        LinearLayout root = new LinearLayout(activity);
        TextView text = new TextView(activity);
        FrameLayout inner = new FrameLayout(activity);
        Button button = new Button(activity);
        root.addView(text);
        root.addView(inner);
        inner.addView(button);

        TTAdManagerHolder.setFontColor(root, Color.RED);
        assertEquals(Color.RED, text.getCurrentTextColor());
        assertEquals(Color.RED, button.getCurrentTextColor());
    }

    private void goOffline() {
        // With no active network TTAdNative.online() is false, so later loads take their error or
        // timeout path.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /** The control of the ad view in a container: the close or skip button. */
    private static View control(View container) {
        // Container, then the ad's placeholder panel, then the button that placeholder() adds to
        // it.
        return ((ViewGroup) ((ViewGroup) container).getChildAt(0)).getChildAt(0);
    }

    private static void assertAtBottom(View view) {
        // getRules() is indexed by verb; the ALIGN_PARENT_BOTTOM slot holds RelativeLayout.TRUE
        // only when that rule was added.
        int[] rules = ((RelativeLayout.LayoutParams) view.getLayoutParams()).getRules();
        assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.ALIGN_PARENT_BOTTOM]);
    }

    private static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }
}

package demo;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

/**
 * The game's screen: the containers the ads are drawn into, the splash container on top.
 */
public class MainActivity extends Activity {

    /**
     * The running activity; TTAdManagerHolder shows its dislike dialogs and video ads on it.
     */
    public static MainActivity mActiveity;
    public RelativeLayout mSplashContainer;
    public RelativeLayout mBannerContainer;
    public RelativeLayout mExpressContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActiveity = this;
        RelativeLayout screen = new RelativeLayout(this);
        mExpressContainer = addContainer(screen);
        mBannerContainer = addContainer(screen);
        // Added last so it is drawn over the other two: every container fills the screen, so a
        // later child covers the earlier ones.
        mSplashContainer = addContainer(screen);
        setContentView(screen);

        // Must come before any ad call; before init, TTAdManagerHolder.get throws.
        TTAdManagerHolder.init(this);
        TTAdManagerHolder.showSplashAd(mSplashContainer, null);
    }

    private RelativeLayout addContainer(RelativeLayout screen) {
        RelativeLayout container = new RelativeLayout(this);
        // MATCH_PARENT both ways, so the containers overlap rather than stack.
        screen.addView(container, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return container;
    }
}

/*
 * Builds MainActivity through its full startup, then walks the content view depth-first and prints
 * one line per view: class name, an optional container label, width x height, and quoted text for
 * TextViews. Each level is indented two more spaces.
 */
package demo;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Map;

/**
 * The start command (mvn -q test -Dtest=Start): starts MainActivity under Robolectric and prints its
 * screen and the log lines. Surefire leaves it out of the tests.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() {
        // Set before the activity is built, so log lines written during onCreate are printed as
        // well.
        ShadowLog.stream = System.out;
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Labels with a leading space tell apart the three ad containers, which share one class.
        Map<View, String> names = Map.of(activity.mSplashContainer, " mSplashContainer",
                activity.mBannerContainer, " mBannerContainer", activity.mExpressContainer, " mExpressContainer");
        print(activity.findViewById(android.R.id.content), "", names);
    }

    private static void print(View view, String indent, Map<View, String> names) {
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + names.getOrDefault(view, "") + " "
                + view.getWidth() + "x" + view.getHeight() + text);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ", names);
            }
        }
    }
}

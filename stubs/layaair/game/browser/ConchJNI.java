// Stand-in for the game engine's script bridge: the script runtime is not here, so the script is logged.
package layaair.game.browser;

import android.util.Log;

public class ConchJNI {

    public static void RunJS(String script) {
        Log.i("ConchJNI", script);
    }
}

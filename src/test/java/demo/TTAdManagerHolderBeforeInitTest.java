package demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

/**
 * Outside Robolectric's sandbox, where the helper's statics are fresh: nothing has run init or
 * rendered a feed ad.
 */
public class TTAdManagerHolderBeforeInitTest {

    /**
     * Runs without Robolectric's runner, so the helper is loaded fresh here.
     */
    @Test
    public void getBeforeInitThrows() {
        RuntimeException error = assertThrows(RuntimeException.class, TTAdManagerHolder::get);
        // The message is compared word for word.
        assertEquals("TTAdSdk is not init, please check.", error.getMessage());
    }

    @Test
    public void showXinXiLiuBeforeAnyRenderLeavesTheContainerAlone() {
        // The container is never touched, so a missing one does no harm.
        TTAdManagerHolder.showXinXiLiu(null);
    }
}

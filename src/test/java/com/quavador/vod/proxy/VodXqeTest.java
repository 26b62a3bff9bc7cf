/*
 * Robolectric tests for VodXqe, which opens pages by starting activities with fixed uris and
 * controls playback by sending broadcasts. Each test initialises the shared instance with the
 * current application, calls commands on it, and reads back what the shadow application recorded.
 * Started uris are compared as exact strings, or parsed where decoding matters. Broadcasts are
 * checked by action and order. Other tests check that invalid arguments, an uninitialised instance
 * or a released one produce nothing.
 */
package com.quavador.vod.proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VodXqeTest {
    /**
     * Every started uri must begin with this scheme, host and path, and the tests append the
     * expected query to it.
     */
    private static final String PREFIX = "qqlivekid://v.qq.com/JumpAction?";
    /**
     * Each broadcast action is this prefix plus a command name such as PAUSE or REWIND.
     */
    private static final String ACTION = "com.tencent.qqlivekid.ACTION_QROBOT_";
    private ShadowApplication app;
    private VodXqe vod;

    @Before
    public void setUp() {
        // Binding the instance to this test's application sends its intents and broadcasts to the
        // shadow that app wraps.
        Application application = RuntimeEnvironment.getApplication();
        app = shadowOf(application);
        vod = VodXqe.getInstance();
        vod.init(application);
    }

    /**
     * This takes the next recorded activity start and requires the flags to be exactly NEW_TASK,
     * which Android needs when starting an activity from a non-activity context.
     */
    private String startedUri() {
        Intent intent = app.getNextStartedActivity();
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, intent.getFlags());
        return intent.getDataString();
    }

    /**
     * Actions are listed in the order the broadcasts were sent, so comparisons also check that
     * order.
     */
    private List<String> broadcastActions() {
        List<String> actions = new ArrayList<>();
        for (Intent intent : app.getBroadcastIntents()) {
            actions.add(intent.getAction());
        }
        return actions;
    }

    /**
     * The expected action list in playbackCommandsSendTheirBroadcasts follows this call order.
     */
    private void sendPlaybackCommands() {
        vod.back();
        vod.exit();
        vod.pausePlay();
        vod.resumePlay();
        vod.prevEpisode();
        vod.nextEpisode();
    }

    @Test
    public void openHomePageStartsChannelUri() {
        vod.openHomePage(VodXqe.HOMEPAGE_CHHANNELID_ANIMATION);
        assertEquals(PREFIX + "cht=1&chid=100187&jump_source=11030", startedUri());

        // With no app to handle the uri, nothing is started and the caller does not crash.
        app.checkActivities(true);
        // With checkActivities on, Robolectric fails to start an intent that no activity resolves,
        // so this call must catch that failure itself.
        vod.openHomePage(VodXqe.HOMEPAGE_CHHANNELID_ANIMATION);
        assertNull(app.getNextStartedActivity());
    }

    @Test
    public void openAlbumPageStartsAlbumUri() {
        vod.openAlbumPage("abc123");
        // The comparison is exact, so the escaping of braces, quotes and the colon must match
        // character for character.
        assertEquals(PREFIX + "cht=5&ext=%7B%22cid%22:%22abc123%22%7D&jump_source=11030",
                startedUri());
    }

    @Test
    public void favoritePlayStartsAlbumUriWithAddFavorite() {
        vod.favoritePlay("abc123");
        assertEquals(PREFIX + "cht=5&ext=%7b%22cid%22%3a%22abc123%22%2c%22cmd%22%3a%22addFavorite"
                + "%22%7d&jump_source=11030", startedUri());
    }

    @Test
    public void openHistoryPageAndOpenChtStartTheirUris() {
        vod.openHistoryPage();
        assertEquals(PREFIX + "cht=9&jump_source=11030", startedUri());
        vod.openCht();
        assertEquals(PREFIX + "cht=10&jump_source=11030", startedUri());
    }

    @Test
    public void searchCarriesJsonInExt() {
        // A title with a space, an ampersand, an equals sign and a comma would break the query
        // unless it is encoded. Decoding it with getQueryParameter checks the round trip.
        vod.search("儿歌", "小 猪&b=c,d");
        Uri uri = Uri.parse(startedUri());
        assertTrue(uri.toString().startsWith(PREFIX + "cht=7&ext="));
        assertEquals("{\"title\":\"小 猪&b=c,d\",\"tag\":\"儿歌\"}", uri.getQueryParameter("ext"));
        assertEquals("11030", uri.getQueryParameter("jump_source"));

        // An empty title leaves the title key out of the json.
        vod.search("儿歌", "");
        assertEquals("{\"tag\":\"儿歌\"}", Uri.parse(startedUri()).getQueryParameter("ext"));
    }

    @Test
    public void playbackCommandsSendTheirBroadcasts() {
        sendPlaybackCommands();
        List<String> expected = new ArrayList<>();
        for (String name : new String[]{"STOP_PLAY", "EXIT", "PAUSE", "PLAY", "PLAY_PRE", "PLAY_NEXT"}) {
            expected.add(ACTION + name);
        }
        assertEquals(expected, broadcastActions());
    }

    @Test
    public void seekCommandsSendTimeExtra() {
        vod.fastforward(15);
        vod.fastbackward(20);
        List<Intent> sent = app.getBroadcastIntents();
        assertEquals(ACTION + "FAST_FORWARD", sent.get(0).getAction());
        // The default of -1 tells a missing time extra apart from a real value.
        assertEquals(15, sent.get(0).getIntExtra("time", -1));
        assertEquals(ACTION + "REWIND", sent.get(1).getAction());
        assertEquals(20, sent.get(1).getIntExtra("time", -1));
    }

    @Test
    public void invalidArgumentsSendNothing() {
        // An empty channel id, a null album id, an empty tag, a zero seek and a negative seek are
        // all rejected without starting or sending anything.
        vod.openHomePage("");
        vod.openAlbumPage(null);
        vod.search("", "title");
        vod.fastforward(0);
        vod.fastbackward(-5);
        assertNull(app.getNextStartedActivity());
        assertTrue(app.getBroadcastIntents().isEmpty());
    }

    @Test
    public void commandsBeforeInitAndAfterReleaseSendNothing() {
        // A new instance that was never initialised, and the shared instance after release, must
        // both ignore every command.
        VodXqe fresh = new VodXqe();
        fresh.openCht();
        fresh.back();
        vod.release();
        vod.openHomePage(VodXqe.HOMEPAGE_CHHANNELID_HOME);
        vod.openAlbumPage("abc");
        vod.search("tag", "title");
        vod.openHistoryPage();
        vod.openCht();
        vod.favoritePlay("abc");
        sendPlaybackCommands();
        vod.fastforward(10);
        vod.fastbackward(10);
        assertNull(app.getNextStartedActivity());
        assertTrue(app.getBroadcastIntents().isEmpty());
    }
}

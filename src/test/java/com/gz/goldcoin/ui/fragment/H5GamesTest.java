/*
 * Walks an H5 game from the list through landscape play to logout. The test opens the lobby and
 * the rank screen, starts the games screen directly, taps a game, then switches the configuration
 * to landscape so the game dialog loads. Two scheme messages are fed to the web view's client: one
 * opens a link and one closes the page. The server's h5_game_id field shows whether the user is in
 * a game.
 */
package com.gz.goldcoin.ui.fragment;

import static com.gz.goldcoin.AppHarness.click;
import static com.gz.goldcoin.AppHarness.waitFor;
import static com.gz.goldcoin.AppHarness.waitForDialog;
import static com.gz.goldcoin.ui.fragment.HomeTaskTest.lobby;
import static com.gz.goldcoin.AppHarness.nextStarted;
import static com.gz.goldcoin.ui.fragment.HomeTaskTest.tap;
import static com.gz.goldcoin.ui.fragment.HomeTaskTest.viewWithText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.View;

import com.gz.goldcoin.AppHarness;
import com.gz.goldcoin.R;
import com.gz.goldcoin.TTLMainActivity;
import com.gz.goldcoin.ui.activity.IntegralRankActivity;
import com.gz.goldcoin.ui.activity.PGameActivity;
import com.gz.goldcoin.ui.dialog.H5GameDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import app.user.UserManager;
import stubs.server.GameServer;

/**
 * H5 games: a game of the list logged in (landscape web view) and out when its page closes. The rank screen shows
 * the way there only in channel 11 builds; this build's channel hides it, so the screen is opened as that button does.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class H5GamesTest {

    @Test
    public void aGameFromTheListOpensInLandscapeAndLogsOutWhenItsPageCloses() throws Exception {
        GameServer server = AppHarness.launch();
        TTLMainActivity main = lobby(server, "13800000100");
        String userId = UserManager.getInstance().getUserId();
        // Clicking the rank tab records the rank screen's intent, which is built here.
        click(main.findViewById(R.id.ll_rank));
        IntegralRankActivity rank = Robolectric.buildActivity(IntegralRankActivity.class, nextStarted(main)).setup().get();
        assertEquals(View.GONE, rank.findViewById(R.id.ll_h5game).getVisibility());
        // The games screen is started with an empty gameId and shows the game list.
        Intent intent = new Intent(rank, PGameActivity.class).putExtra("gameId", "");
        ActivityController<PGameActivity> games = Robolectric.buildActivity(PGameActivity.class, intent).setup();
        PGameActivity activity = games.get();
        waitFor("games", () -> viewWithText(activity.getWindow().getDecorView(), "水果爆爆乐") != null);

        tap(activity.getWindow().getDecorView(), "水果爆爆乐");
        // Tapping the game asks for landscape and puts the user into game 1 on the server.
        waitFor("landscape", () -> activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        assertEquals("1", server.user(userId).get("h5_game_id"));
        // The orientation request does not rotate anything by itself: the qualifiers switch to
        // landscape and the configuration change is delivered, after which the game dialog shows.
        RuntimeEnvironment.setQualifiers("+land");
        games.configurationChange(new Configuration(activity.getResources().getConfiguration()));
        H5GameDialog game = waitForDialog(H5GameDialog.class);
        // The web view loads the game path with the user's user_code as query parameter.
        assertEquals(server.baseUrl() + "/h5/xxl1?user_code=" + server.user(userId).get("user_code"), shadowOf(game.wv).getLastLoadedUrl());

        // The page's message is URL-encoded once; a link in it keeps its plus sign.
        shadowOf(game.wv).getWebViewClient().shouldOverrideUrlLoading(game.wv, "ccluascheme://%7B%22cmd%22%3A%22openWeb%22%2C%22args%22%3A%7B%22url%22%3A%22https%3A%2F%2Fh5.example%2Fp%3Fq%3Da%2Bb%22%7D%7D");
        // openWeb starts an activity whose data is the link from the message.
        assertEquals("https://h5.example/p?q=a+b", nextStarted(activity).getDataString());
        // closeWeb closes the dialog and restores portrait at once; the logout reaches the server
        // later, so h5_game_id is awaited.
        shadowOf(game.wv).getWebViewClient().shouldOverrideUrlLoading(game.wv, "ccluascheme://%7B%22cmd%22%3A%22closeWeb%22%7D");
        assertFalse(game.isShowing());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        waitFor("logged out", () -> server.user(userId).get("h5_game_id") == null);
        assertNull(server.user(userId).get("h5_game_id"));
    }
}

/*
 * Runs the app under Robolectric against a stub game server to check how server notices sent over
 * MQTT reach the lobby and a game room. The first test sets a group reminder, posts machine
 * updates, confirms the tip dialog, taps a freed seat and builds the room from the intent the
 * lobby started; in that room it posts updates on another machine and confirms the switch. The
 * second test aims the broker at a refused port to check the topic prefix, then restores the
 * static state it changed.
 */
package com.game;

import static com.gz.goldcoin.AppHarness.click;
import static com.gz.goldcoin.AppHarness.logIn;
import static com.gz.goldcoin.AppHarness.nextStarted;
import static com.gz.goldcoin.AppHarness.otherPlayerSits;
import static com.gz.goldcoin.AppHarness.post;
import static com.gz.goldcoin.AppHarness.texts;
import static com.gz.goldcoin.AppHarness.waitFor;
import static com.gz.goldcoin.AppHarness.waitForDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.example.http.retrofit.ApiUtil;
import com.example.http.retrofit.HttpBody;
import com.gz.goldcoin.AppHarness;
import com.gz.goldcoin.R;
import com.gz.goldcoin.TTLMainActivity;
import com.prilaVo.GoldLegendActivity;
import com.prilaVo.ShadowGifInfoHandle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import app.dialog.TipsDialog2;
import app.ui.dialog2.RemainMachineDialog;
import app.ui.dialog2.TipDialog;
import app.user.UserManager;
import stubs.server.GameServer;

/** MQTT notices of the server: a freed machine reaches the lobby and a room, and confirming switches room. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifInfoHandle.class)
public class MqttNoticesTest {
    /**
     * Holds the stub server returned by the harness launch in the first test.
     */
    private GameServer server;

    @Test
    public void reminderAndReservationNoticesOpenTheirDialogsAndSwitchRoom() throws Exception {
        server = AppHarness.launch();
        ActivityController<TTLMainActivity> lobby = Robolectric.buildActivity(TTLMainActivity.class, logIn("13800000081")).setup();
        String me = UserManager.getInstance().getUserId();
        // The splash finished on logging in: Android pauses it (it stops listening for notices), Robolectric does not.
        for (android.app.Activity a : app.config.ActivityStack.activities) {
            // The lobby is skipped; only other finishing activities on the stack get onPause.
            if (a.isFinishing() && a != lobby.get()) {
                ((com.gz.common.ui.base.CBaseActivity) a).onPause();
            }
        }
        // The second player takes 102 first, so a later update from that player can free it.
        String other = otherPlayerSits("13900000081", "102");

        // Lobby: a reminder on group 1 (machines 101, 102); the other player leaves 102.
        HttpBody body = HttpBody.getBody();
        body.add("machine_group_num", "1");
        body.add("reminder_time", "10");
        // The reminder goes through the real API client to the stub; 200 only shows the request
        // was accepted.
        assertEquals(200, ApiUtil.getTtlApi().setMachineReminder(body.toJson()).execute().code());
        // The update must be answered by the tip dialog before the remaining-machines dialog
        // opens.
        post("doll_updateDollData", "{\"user_id\":\"" + other + "\",\"machine_id\":\"102\",\"state\":\"-2\"}");
        click(waitForDialog(TipDialog.class).findViewById(R.id.tv_submit));
        RemainMachineDialog machines = waitForDialog(RemainMachineDialog.class);
        // The seat view is polled until it exists and is shown, because the dialog fills it after
        // opening.
        waitFor("the freed machines", () -> machines.findViewById(R.id.user1) != null && machines.findViewById(R.id.user1).isShown());
        // A raw touch pair is sent instead of click because the seat reacts to touch events.
        tap(machines.findViewById(R.id.user1));
        Intent room = nextStarted(lobby.get());
        assertEquals(GoldLegendActivity.class.getName(), room.getComponent().getClassName());
        // Pausing the lobby leaves the room as the screen that answers the next notices.
        lobby.pause().stop();

        // Room 102: the user has reserved 101, which the other player holds; leaving it tells the user.
        GoldLegendActivity activity = Robolectric.buildActivity(GoldLegendActivity.class, room).setup().get();
        // Waits until the room's machine data names 102 before any notice for this room is posted.
        waitFor("entering 102", () -> "102".equals(GameActivity.gameItem.getData().getMachine_id()));
        // Three updates on 101 in this order: the other player, then the user, then the other
        // player again, after which the tip dialog is expected.
        post("doll_updateDollData", "{\"user_id\":\"" + other + "\",\"machine_id\":\"101\",\"state\":\"1\"}");
        post("doll_updateDollData", "{\"user_id\":\"" + me + "\",\"machine_id\":\"101\",\"state\":\"4\"}");
        post("doll_updateDollData", "{\"user_id\":\"" + other + "\",\"machine_id\":\"101\",\"state\":\"-1\"}");
        click(waitForDialog(TipDialog.class).findViewById(R.id.tv_submit));
        waitFor("the free machines", () -> activity.findViewById(R.id.user0) != null && activity.findViewById(R.id.user0).isShown());
        tap(activity.findViewById(R.id.user0));
        TipsDialog2 teleport = waitForDialog(TipsDialog2.class);
        assertTrue(texts(teleport).contains("是否传送?"));
        click(teleport.findViewById(R.id.tv_submit));
        // Confirming the dialog reloads the room, so the machine id changes to 101.
        waitFor("the room on 101", () -> "101".equals(GameActivity.gameItem.getData().getMachine_id()));
    }

    @Test
    public void theTestServerSendsItsNoticesOnItsOwnTopics() throws Exception {
        AppHarness.launch();
        // The topics are picked before connecting; a broker that refuses leaves no client behind to get notices.
        String broker = System.getProperty(GameServer.MQTT_PROPERTY);
        // Port 1 on the local host refuses the connection, so the constructor picks its topics
        // without a working client.
        System.setProperty(GameServer.MQTT_PROPERTY, "tcp://127.0.0.1:1");
        com.example.http.retrofit.ApiMsgRetrofit.isTest = true;
        try {
            new app.mqtt.MqttService("1");
            assertEquals("mqtt_server_test/app_message/", app.mqtt.MqttService.topicPrefix);
        } finally {
            // These statics are shared across tests, and the prefix was overwritten by the
            // constructor.
            System.setProperty(GameServer.MQTT_PROPERTY, broker);
            com.example.http.retrofit.ApiMsgRetrofit.isTest = false;
            app.mqtt.MqttService.topicPrefix = "mqtt_server/app_message/";
        }
    }

    private static void tap(View view) {
        // Both events share down time t; the release is stamped 50 ms later at point (1, 1).
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        // Draining the main looper runs the click handlers and any posted work before the caller
        // checks.
        ShadowLooper.idleMainLooper();
    }
}

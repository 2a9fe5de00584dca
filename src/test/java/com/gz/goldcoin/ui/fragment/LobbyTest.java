/*
 * Exercises the lobby and the machine lists against a GameServer in Robolectric: log-in, the
 * groups, collecting, search and entering a machine room. lobby logs in the given phone number and
 * waits for the index adapter to fill. machineList taps the first group row after the headers and
 * builds the machine activity from the intent that tap started. row waits for a RecyclerView
 * position to be bound before it gives that position's item view. drag sends a down, move and up
 * touch sequence, which serves both as pull-to-refresh and, with no distance, as a tap for views
 * that act on ACTION_UP.
 */
package com.gz.goldcoin.ui.fragment;

import static com.gz.goldcoin.AppHarness.click;
import static com.gz.goldcoin.AppHarness.logIn;
import static com.gz.goldcoin.AppHarness.nextStarted;
import static com.gz.goldcoin.AppHarness.waitFor;
import static com.gz.goldcoin.AppHarness.waitForDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ViewFlipper;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import androidx.recyclerview.widget.RecyclerView;

import com.example.http.retrofit.ApiUtil;
import com.example.http.retrofit.HttpBody;
import com.gz.goldcoin.AppHarness;
import com.gz.goldcoin.R;
import com.gz.goldcoin.TTLMainActivity;
import com.gz.goldcoin.ui.activity.GameMachineActivity;
import com.gz.goldcoin.ui.activity.TBGSGameMachineActivity;
import com.gz.goldcoin.ui.activity.SerchMachineActivity;
import com.gz.goldcoin.ui.activity.IntegralRankActivity;
import com.gz.goldcoin.ui.activity.PersonalActivity;
import com.gz.goldcoin.ui.activity.QuanZiActivity;
import com.gz.goldcoin.ui.activity.RechargeActivity;
import com.prilaVo.CircusActivity;
import com.prilaVo.GoldLegendActivity;
import com.gz.goldcoin.ui.activity.HomeTaskActivity;
import com.gz.goldcoin.ui.dialog.CommonToastWithTitleDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import app.config.AppState;
import app.ui.base.core.adapter.PageAdapter;
import app.ui.dialog2.PhoneVerifyDialog;
import app.user.UserManager;
import stubs.server.GameServer;

/** The lobby after log-in, its bottom bar, the machine lists of a group, collecting, search and entering a machine. */
@RunWith(RobolectricTestRunner.class)
public class LobbyTest {
    private GameServer server;

    @Before
    public void setUp() throws Exception {
        server = AppHarness.launch();
    }

    @Test
    public void lobbyShowsGroupsAndCoinsAndPullToRefreshReloads() {
        TTLMainActivity main = lobby("13900000001");
        List<String> groups = new ArrayList<>();
        main.mIndexAdapter.getDataLists().forEach(g -> groups.add(g.getGroup_name()));
        // The server's four groups, in the server's order.
        assertEquals(List.of("推币机", "娃娃机", "经典推币", "捕鱼"), groups);
        String userId = UserManager.getInstance().getUserId();
        // The coin label shows the server balance as plain digits.
        assertEquals(String.valueOf(server.coins(userId)), main.coinTv.getText().toString());

        waitFor("red point of the unread welcome mail", () -> main.findViewById(R.id.emailredPoint).getVisibility() == View.VISIBLE);
        ViewPager banner = (ViewPager) main.mBanner.getChildAt(0);
        // Two banners by default; the pop-up tests add more only for their own run.
        assertEquals(2, banner.getAdapter().getCount());

        // Changes made on the server while the lobby is open show up after a 300 px
        // pull-to-refresh: both the balance and the winner line in the marquee.
        server.setCoins(userId, 777);
        server.lobby.addPrize(userId, "101", 50);
        drag(main.mRefreshLayout, 300);
        waitFor("coins reloaded", () -> "777".equals(main.coinTv.getText().toString()));
        // The winner line is built from the user's nickname and the prize amount.
        assertTrue(AppHarness.screenTexts(main).contains(server.user(userId).get("user_nickname") + " 赢得50金币"));
        // The first banner page opens the task screen.
        click(((ViewPager) main.mBanner.getChildAt(0)).getChildAt(0));
        assertEquals(HomeTaskActivity.class.getName(), nextStarted(main).getComponent().getClassName());

        // A user whose phone is still to be verified is asked to, and cannot open a group.
        server.setUserField(userId, "is_phone_valid", 1);
        // Another refresh reads the new flag; the verify dialog appears, and tapping the first
        // group starts no activity.
        drag(main.mRefreshLayout, 300);
        waitForDialog(PhoneVerifyDialog.class);
        // Header rows come first in the adapter, so getHeaderCount() is the position of the first
        // group.
        click(row(main.recyclerView, main.mIndexAdapter.getHeaderCount()));
        assertNull(shadowOf(main).peekNextStartedActivity());
    }

    @Test
    public void bottomBarTabsOpenTheirScreens() {
        TTLMainActivity main = lobby("13900000002");
        click(main.findViewById(R.id.ll_shop));
        assertEquals(RechargeActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        // The shop opens on top of the lobby, which does not finish.
        assertFalse(main.isFinishing());
        // The other tabs replace the lobby.
        int[] tabs = {R.id.ll_rank, R.id.ll_wode, R.id.ll_quanzi};
        // Parallel to tabs: by index, the screen each tab must start.
        Class<?>[] screens = {IntegralRankActivity.class, PersonalActivity.class, QuanZiActivity.class};
        for (int i = 0; i < tabs.length; i++) {
            click(main.findViewById(tabs[i]));
            assertEquals(screens[i].getName(), nextStarted(main).getComponent().getClassName());
            assertTrue(main.isFinishing());
        }
    }

    @Test
    public void groupOpensItsMachineListAndIdleOnlyHidesBusyMachines() {
        TBGSGameMachineFragment list = machineList(lobby("13900000003"));
        // The first group holds seven list entries on this server.
        assertEquals(7, list.mAdapter.getDataCount());
        // Taking 101 and 102 out of service drops the count from 7 to 6 and leaves no 黄金传说 name,
        // so both machines share one entry, as the search test's two machine ids also show.
        server.setOutOfService("101", true);
        server.setOutOfService("102", true);

        click(list.zhiKanKongXianTv);
        waitFor("idle machines only", () -> list.mAdapter.getDataCount() == 6);
        assertTrue(names(list).stream().noneMatch(n -> n.startsWith("黄金传说")));
        // With 102 back, a refresh lists 7 again: one machine of the entry in service is enough to
        // list it, even while 101 is still out.
        server.setOutOfService("102", false);
        click(list.refreshTv);
        waitFor("reloaded idle machines", () -> list.mAdapter.getDataCount() == 7);
        server.setOutOfService("101", false);
        // Tapping the filter again turns it off; the wait only checks that no dialog is left
        // showing.
        click(list.zhiKanKongXianTv);
        waitFor("all machines again", () -> !AppState.isDialogShown);
    }

    @Test
    public void collectedMachineIsListedUntilUncollected() throws Exception {
        TBGSGameMachineFragment list = machineList(lobby("13900000004"));
        // Collecting is done in a room (its collect button); here the app's own call stands for it.
        HttpBody body = HttpBody.getBody();
        body.add("user_id", UserManager.getInstance().getUserId());
        // Group number 2 is the entry later listed as 天空之力 103.
        body.add("machine_group_num", "2");
        assertEquals("200", ApiUtil.getTtlApi().collectMachine(body.toJson()).execute().body().getCode());

        // The tab at position 2 of the title strip lists the collected machines.
        click(row(list.titleRlv, 2));
        waitFor("collected list", () -> list.mAdapter.getDataCount() == 1);
        assertEquals(List.of("天空之力 103"), names(list));
        // Closing the only collected row brings the list back to all 7; reopening the collected
        // tab then shows none.
        View close = row(list.mRecyclerView, list.mAdapter.getHeaderCount()).findViewById(R.id.iv_close);
        click(close);
        waitFor("uncollected", () -> list.mAdapter.getDataCount() == 7);
        click(row(list.titleRlv, 2));
        waitFor("empty collected list", () -> list.mAdapter.getDataCount() == 0);
    }

    @Test
    public void searchFindsMachinesByNameAndKeepsHistoryUntilCleared() {
        TBGSGameMachineFragment list = machineList(lobby("13900000005"));
        SerchMachineFragment page = openSearch(list);
        // Searching with an empty box is refused with a toast.
        click(page.mSerchView.findViewById(R.id.iv_serch));
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        page.mEtContent.setText("黄金");
        click(page.mSerchView.findViewById(R.id.iv_serch));
        // Matching is by name: 黄金 finds the one 黄金传说 entry, which groups two machine ids.
        waitFor("results", () -> page.mMachineAdapter.getDataCount() == 1);
        assertEquals("黄金传说 101", page.mMachineAdapter.getItem(0).getMachine_name());
        assertEquals(2, page.mMachineAdapter.getItem(0).getMachineIdS().size());
        page.mEtContent.setText("无此机");
        click(page.mSerchView.findViewById(R.id.iv_serch));
        waitFor("no results", () -> page.mMachineAdapter.getDataCount() == 0);
        assertEquals("未查找到相关页面记录", ShadowToast.getTextOfLatestToast());

        // Each search is kept as history in the order it was made, and a new search screen reads
        // it back.
        SerchMachineFragment again = openSearch(list);
        assertEquals(List.of("黄金", "无此机"), again.mSerchHisAdapter.getDataLists());
        // After iv_del, tapping history row 1 removes 无此机 from both the adapter and the stored
        // records.
        click(again.mHistoryView.findViewById(R.id.iv_del));
        click(row(again.serchHisRecyclerView, 1));
        assertEquals(List.of("黄金"), AppState.getSearchRecords(again.getActivity()));
        assertEquals(List.of("黄金"), again.mSerchHisAdapter.getDataLists());
        // tv_delete clears all history, both stored and shown.
        click(again.mHistoryView.findViewById(R.id.tv_delete));
        assertTrue(again.mSerchHisAdapter.getDataLists().isEmpty());
        assertTrue(AppState.getSearchRecords(again.getActivity()).isEmpty());
    }

    @Test
    public void clickingAMachineEntersItsRoom() {
        TTLMainActivity main = lobby("13900000006");
        // Two winner lines for the marquee: machine 999 does not exist on the server, while 105
        // does.
        server.lobby.addPrize(UserManager.getInstance().getUserId(), "999", 30);
        server.lobby.addPrize(UserManager.getInstance().getUserId(), "105", 80);
        TBGSGameMachineFragment list = machineList(main);
        // The first row is 黄金传说 101; tapping its picture opens GoldLegendActivity with the machine
        // passed as JSON.
        drag(row(list.mRecyclerView, list.mAdapter.getHeaderCount()).findViewById(R.id.iv_bg), 0);
        Intent room = nextStarted(list.getActivity());
        assertEquals(GoldLegendActivity.class.getName(), room.getComponent().getClassName());
        assertTrue(room.getStringExtra("GAME_ITEM_DATA").contains("\"machine_id\":\"101\""));

        ViewFlipper marquee = list.getActivity().findViewById(R.id.mqv);
        // The marquee's first line opens the room of machine 105, a CircusActivity.
        click(marquee.getChildAt(0));
        Intent prizeRoom = nextStarted(list.getActivity());
        assertEquals(CircusActivity.class.getName(), prizeRoom.getComponent().getClassName());
        assertTrue(prizeRoom.getStringExtra("GAME_ITEM_DATA").contains("\"machine_id\":\"105\""));

        // showNext brings the second line forward so that it can be tapped; its machine is unknown
        // to the server, so a dialog shows and no activity starts.
        marquee.showNext();
        click(marquee.getChildAt(1));
        assertEquals("机器不存在", waitForDialog(CommonToastWithTitleDialog.class).dialogContent.getText().toString());
        assertNull(shadowOf(list.getActivity()).peekNextStartedActivity());
    }

    /** A recreated group machine list asks for its own group on each restored page, not all machines nor the collected ones. */
    @Test
    public void recreatedGroupMachineListStillListsEachPageGroup() {
        TTLMainActivity main = lobby("13900000007");
        // startActivity only records the intent, which buildActivity then turns into the screen.
        GameMachineActivity.startActivity(main, "经典推币", "3", "2");
        ActivityController<GameMachineActivity> screen = Robolectric.buildActivity(GameMachineActivity.class, nextStarted(main)).setup();
        // Calls counted from here on are the ones made by the recreated screen.
        int calls = server.calls().size();
        screen.recreate();
        List<GameMachineFragment> lists = new ArrayList<>();
        // The condition can run several times, so it rebuilds the list from the fragment managers
        // on each check.
        waitFor("restored lists", () -> {
            lists.clear();
            for (Fragment pages : screen.get().getSupportFragmentManager().getFragments()) {
                pages.getChildFragmentManager().getFragments().stream().filter(f -> f instanceof GameMachineFragment)
                        .forEach(f -> lists.add((GameMachineFragment) f));
            }
            // At least four page lists, each with data loaded.
            return lists.size() >= 4 && lists.stream().allMatch(l -> l.mAdapter != null && l.mAdapter.getDataCount() > 0);
        });
        for (GameMachineFragment list : lists) {
            // Each restored list holds machines of a single group id.
            assertEquals(1, list.mAdapter.getDataLists().stream().map(m -> m.getGroup_id()).distinct().count());
        }
        // The collected-machines call must not be among the calls made after recreation.
        assertFalse(server.calls().subList(calls, server.calls().size()).contains("machine_getCollectMachineList"));
    }

    /** Opens the lobby's first group (推币机) and gives its page of machines once loaded. */
    private TBGSGameMachineFragment machineList(TTLMainActivity main) {
        click(row(main.recyclerView, main.mIndexAdapter.getHeaderCount()));
        Intent intent = nextStarted(main);
        // The first group after the headers is group 1.
        assertEquals("1", intent.getStringExtra("group_id"));
        TBGSGameMachineActivity activity = Robolectric.buildActivity(TBGSGameMachineActivity.class, intent).setup().get();
        TBGSPageMachineFragment pages = (TBGSPageMachineFragment) activity.mFragment;
        // Item 0 is the first page's machine list; its adapter may still be null, so the wait
        // checks for that as well.
        TBGSGameMachineFragment list = (TBGSGameMachineFragment) ((PageAdapter) pages.mViewPager.getAdapter()).getItem(0);
        waitFor("machine list", () -> list.mAdapter != null && list.mAdapter.getDataCount() > 0);
        return list;
    }

    /** Opens search from the list's first tab. */
    private static SerchMachineFragment openSearch(TBGSGameMachineFragment list) {
        click(row(list.titleRlv, 0));
        Intent intent = nextStarted(list.getActivity());
        return (SerchMachineFragment) Robolectric.buildActivity(SerchMachineActivity.class, intent).setup().get().mFragment;
    }

    private static List<String> names(TBGSGameMachineFragment list) {
        List<String> names = new ArrayList<>();
        list.mAdapter.getDataLists().forEach(m -> names.add(m.getMachine_name()));
        return names;
    }

    /** The view of the list's row at this adapter position, laid out first. */
    private static View row(RecyclerView list, int position) {
        // Waits until RecyclerView has bound a holder at this position, so a position that is
        // never bound, such as one off screen, cannot be reached this way.
        waitFor("row " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Logs in by phone from a first launch and gives the lobby with its index loaded. */
    private TTLMainActivity lobby(String phone) {
        TTLMainActivity main = Robolectric.buildActivity(TTLMainActivity.class, logIn(phone)).setup().get();
        // An item count above 2 is taken to mean that the groups have loaded.
        waitFor("lobby groups", () -> main.mIndexAdapter != null && main.mIndexAdapter.getItemCount() > 2);
        return main;
    }

    /** A touch going down by dy pixels (0: a tap, as the machine views take it on ACTION_UP). */
    private static void drag(View view, int dy) {
        long t = SystemClock.uptimeMillis();
        // Down at (1,1), then a move by dy 50 ms later, then up at the moved point 100 ms after
        // the down, all on one uptime base.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 1, 1 + dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 1, 1 + dy, 0));
        // Runs the main-thread work that the gesture queued.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
    }
}

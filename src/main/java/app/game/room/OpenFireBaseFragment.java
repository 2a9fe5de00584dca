/*
 * Builds and runs the machine-room screen. onCreateView inflates the layout and casts this object
 * to DraleLorGameFragment to fill that subclass's view fields and attach listeners. Most click
 * listeners route back to the fragment itself. It then sets up the viewer and seat lists, zeroes
 * the counts of three machine commands, reveals the gift icons, and finally casts to
 * GameRoomFragment to call resetGameView. onStart and onDestroy register and remove the fragment
 * with CallbackHub. showDialog opens the cash-out result dialog, whose answer goes to
 * ExitRoomDialogCallback.
 */
package app.game.room;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.bean.IndexBean;
import com.game.base.act.BaseGameActivity;
import com.game.view.CustomScrollBar;
import com.game.view.MaskImageView;
import com.game.view.MojieGameUserView;
import com.game.view.RecyclerViewNoBugLinearLayoutManager;
import com.midalor.live.qisheng.R;
import com.midalor.view.MyTextView;
import com.prilaVo.fragment.TextEditTextView;

import app.config.AppState;
import app.event.hub.CallbackHub;
import app.fixmsg.listener.ActionUpTouchListener;
import app.fixmsg.listener.CancelYuyueTouchListener;
import app.fixmsg.listener.CollectClickListener;
import app.fixmsg.listener.EditTextKeyListener;
import app.fixmsg.listener.MenuItemTouchListener;
import app.fixmsg.listener.MoveBottomTouchListener;
import app.fixmsg.listener.MoveLeftTouchListener;
import app.fixmsg.listener.MoveRightTouchListener;
import app.fixmsg.listener.MoveTopTouchListener;
import app.fixmsg.listener.DraleLorGameFragment;
import app.fixmsg.listener.RechargeClickListener;
import app.fixmsg.listener.ShowGameClickListener;
import app.fixmsg.listener.ShowMachineDialogClickListener;
import app.fixmsg.listener.SwitchCheckedChangeListener;
import app.fixmsg.listener.YuyueTouchListener;
import app.game.seat.AvatarAdapter;
import app.game.seat.PlayerHeadsAdapter;
import app.game.type.MachineCommand;
import app.push.dialog.BackConfirmDialog;
import app.ui.OutMoneyResultDialog;

/**
 * Every concrete subclass must also be a DraleLorGameFragment and a GameRoomFragment. onCreateView
 * and the room callbacks cast to both types, so any other subclass fails with ClassCastException.
 */
public abstract class OpenFireBaseFragment extends Fragment {
	
    /**
     * Static, so one reference is held by the class and outlives any single fragment instance.
     */
    public static BackConfirmDialog sharedDialog;
    /**
     * Assigned in onCreateView and null until then, so code that uses it must run after the view
     * is created.
     */
    public android.view.View rootView;
    
    /**
     * Set from getActivity() in onCreateView, not in onAttach, so it is null before the view is
     * created.
     */
    public BaseGameActivity gameActivity;
    
    @Override
    public void onAttach(Context ctx) {
    	super.onAttach(ctx);
    }

	@Override
    public android.view.View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Throws ClassCastException if the host activity is not a BaseGameActivity.
        gameActivity = (BaseGameActivity) getActivity();
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.open_fire_layout, container,false);

        // All view fields below live on the subclass, reached through this one cast. Passing
        // instance to setOnClickListener also requires the subclass to be a View.OnClickListener.
        DraleLorGameFragment instance = (DraleLorGameFragment) this;
        ImageView ivNetword = (ImageView) rootView.findViewById(R.id.iv_netword);
        TextView tvNetwordStatus = (TextView) rootView.findViewById(R.id.tv_netword_status);
        // "input_method" is the value of Context.INPUT_METHOD_SERVICE, so this returns the system
        // InputMethodManager.
        instance.inputMethodManager = (InputMethodManager) getActivity().getSystemService("input_method");
        instance.startGameButton = (Button) rootView.findViewById(R.id.frt_mojie_btn_start_game);
        instance.enterTipLayout = (LinearLayout) rootView.findViewById(R.id.enter_pos);
        instance.tvEnterPosition = (TextView) rootView.findViewById(R.id.tv_enter_pos);
        instance.fragmentPanel = (FrameLayout) rootView.findViewById(R.id.frt_mojie_right_bottom_layout);
        instance.btnDraleLor = (MaskImageView) rootView.findViewById(R.id.frt_mojie_right_bottom_ibt_coin);
        instance.btnStrengthen = (MaskImageView) rootView.findViewById(R.id.frt_mojie_right_bottom__ibt_strengthen_cannon);
        instance.btnOpenFire = (MaskImageView) rootView.findViewById(R.id.frt_mojie_right_bottom__ibtn_open_cannon);
        instance.bottomLayout = (RelativeLayout) rootView.findViewById(R.id.frt_mojie_rl_mover);
        instance.btnCannon = (MaskImageView) rootView.findViewById(R.id.fire_machine_upward_btn);
        instance.btnRecharge = (MaskImageView) rootView.findViewById(R.id.fire_machine_down_btn);
        instance.btnRule = (MaskImageView) rootView.findViewById(R.id.fire_machine_left_btn);
        instance.btnSet = (MaskImageView) rootView.findViewById(R.id.fire_machine_right_btn);
        instance.tvIntegral = (TextView) rootView.findViewById(R.id.test_current_user_integral);
        instance.tvCost = (TextView) rootView.findViewById(R.id.test_current_user_cost);
        TextView tvSeeTime = (TextView) rootView.findViewById(R.id.tv_see_time);
        TextView tvCharterTime = (TextView) rootView.findViewById(R.id.tv_charter_time);
        instance.tvTimer = (TextView) rootView.findViewById(R.id.tv_time);
        instance.tvAutoCancel = (MyTextView) rootView.findViewById(R.id.test_A1_time);
        instance.ivCoin = (ImageView) rootView.findViewById(R.id.iv_game_tip);
        // Clicks on the coin image, the fold toggle and the top-left icon all go to the fragment's
        // own onClick.
        instance.ivCoin.setOnClickListener(instance);
        instance.scrollBar = (CustomScrollBar) rootView.findViewById(R.id.fire_tv_announcement);
        instance.chatContainer = (FrameLayout) rootView.findViewById(R.id.see_people_root_view);
        instance.btnFoldToggle = (MaskImageView) rootView.findViewById(R.id.open_fire_close_all);
        instance.btnFoldToggle.setOnClickListener(instance);
        instance.ivTopLeft = (MaskImageView) rootView.findViewById(R.id.push_coin_machine_comment_iv);
        instance.ivTopLeft.setOnClickListener(instance);
        instance.rulePanel = (FrameLayout) rootView.findViewById(R.id.set_more_btns);

        // These six buttons share the fragment's single onClick handler, which receives the
        // clicked view.
        rootView.findViewById(R.id.btn_kefu).setOnClickListener(instance);
        rootView.findViewById(R.id.btn_rule).setOnClickListener(instance);
        rootView.findViewById(R.id.btn_exit).setOnClickListener(instance);
        rootView.findViewById(R.id.btn_guanbi).setOnClickListener(instance);
        rootView.findViewById(R.id.btn_set).setOnClickListener(instance);
        rootView.findViewById(R.id.btn_chuansong).setOnClickListener(instance);
        instance.btnBaoji = (ImageView) rootView.findViewById(R.id.btn_baoji);
        instance.btnBaoji.setOnClickListener(instance);
        instance.btnRefresh = (ImageView) rootView.findViewById(R.id.btn_refresh);
        instance.btnRefresh.setOnClickListener(instance);

        instance.btnFaquan = (ImageView) rootView.findViewById(R.id.btn_faquan);
        instance.btnExit = (ImageView) rootView.findViewById(R.id.test_btn_back);
        instance.tvScore = (TextView) rootView.findViewById(R.id.tuibi_money);
        instance.tvBalance = (TextView) rootView.findViewById(R.id.tuibi_money2);
        instance.tvHint = (TextView) rootView.findViewById(R.id.tuibi_money3);
        instance.buttonBarLayout = (LinearLayout) rootView.findViewById(R.id.frt_mojie_yuyue);
        instance.tvStatusOne = (TextView) rootView.findViewById(R.id.tv_toubi_tip);
        instance.tvStatusTwo = (TextView) rootView.findViewById(R.id.tv_jiabei_tip);
        instance.tvStatusThree = (TextView) rootView.findViewById(R.id.tv_fashe_tip);
        instance.fragmentContainer = (FrameLayout) rootView.findViewById(R.id.game_machine);
        // Tapping the cost text passes the tapped view to openRechargeActivity.
        instance.tvCost.setOnClickListener(view -> instance.openRechargeActivity(view));
        instance.cbAgree = (CheckBox) rootView.findViewById(R.id.btn_shenyin);
        instance.cbAgree.setOnCheckedChangeListener(new SwitchCheckedChangeListener(instance));
        // ivComment is the same btn_set view that got the fragment as its click listener above. A
        // View holds only one click listener, so the lambda on the next line replaces that one.
        // Moving these two lines above the earlier call would reverse which handler wins.
        instance.ivComment = (ImageView) rootView.findViewById(R.id.btn_set);
        instance.ivComment.setOnClickListener(view -> instance.showSettingsDialog(view));
        // Only the touch listener is set here. The seat recycler found under a different id gets
        // its layout manager and adapter further down.
        rootView.findViewById(R.id.posHeads_recycler_view).setOnTouchListener(new ActionUpTouchListener(instance));

        ((TextView) rootView.findViewById(R.id.tv_game_position)).setText(BaseGameActivity.currentGame.data.getMachine_number());
        BaseGameActivity.currentGame.data.getUser_id();
        BaseGameActivity.currentGame.data.getMachine_id();
        MojieGameUserView gameUserView = (MojieGameUserView) rootView.findViewById(R.id.push_coin_machine_game_user);
        instance.positionListView = (ListView) rootView.findViewById(R.id.push_coin_machine_chat_lv);
        instance.commentEditText = (TextEditTextView) rootView.findViewById(R.id.test_chat_edt);
        instance.commentInputLayout = (LinearLayout) rootView.findViewById(R.id.test_chat_ll);
        instance.rootLayout = (RelativeLayout) rootView.findViewById(R.id.traceroute_rootview);
        instance.rootLayout.setOnClickListener(instance);
        instance.commentEditText.setOnKeyBoardHideListener(new EditTextKeyListener(instance));
        rootView.findViewById(R.id.test_chat_send).setOnClickListener(view -> instance.sendComment(view));

        instance.viewerCountText = (TextView) rootView.findViewById(R.id.view_room_count_tv_person_count);
        instance.roomStatusText = (TextView) rootView.findViewById(R.id.view_room_count_tv_person_description);
        instance.viewerRecycler = (RecyclerView) rootView.findViewById(R.id.view_room_count_img_recycler_view);
        instance.positionRecycler = (RecyclerView) rootView.findViewById(R.id.position_recycler_view);
        // 0 is LinearLayoutManager.HORIZONTAL and false means not reversed, so viewer avatars run
        // left to right in one row.
        instance.viewerRecycler.setLayoutManager(new LinearLayoutManager(instance.getActivity(), 0, false));
        // The adapter starts with null data, so the viewer row is empty until data arrives.
        instance.viewersAdapter = new AvatarAdapter(instance.getActivity(), null);
        instance.viewerRecycler.setAdapter(instance.viewersAdapter);
        // The decoration pulls every avatar after the first one to the left, so avatars overlap.
        instance.viewerRecycler.addItemDecoration(new SpacingItemDecoration(instance));
        new LinearLayoutManager(instance.getActivity());
        // Passes 5 when the machine's seat value is the string "10" and 4 for any other value.
        // getSeat() must not return null, or equals throws. currentGame must already be loaded.
        instance.positionRecycler.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(instance.getActivity(), BaseGameActivity.currentGame.getData().getSeat().equals("10") ? 5 : 4, 1, false));
        instance.positionAdapter = new PlayerHeadsAdapter(instance.getActivity(), null);
        // Stable ids must be set before setAdapter. RecyclerView.Adapter.setHasStableIds throws
        // IllegalStateException once the adapter has observers.
        instance.positionAdapter.setHasStableIds(true);
        // Taps on seat heads are handed to SeatAdapterCallback, which holds this fragment.
        instance.positionAdapter.clickListener = new SeatAdapterCallback(instance);
        instance.positionRecycler.setAdapter(instance.positionAdapter);
        
        // Runs after both recyclers have adapters, so the seat list can be filled into views that
        // are ready.
        instance.initPositionList(rootView);
        // Each of the three button commands starts at counts of 0 and 0 before any button is
        // touched.
        instance.postGameActionWithCounts(MachineCommand.MJ_PUSH_COIN, 0, 0);
        instance.postGameActionWithCounts(MachineCommand.MJ_OPEN_FIRE, 0, 0);
        instance.postGameActionWithCounts(MachineCommand.MJ_UPGRADE_CANNON, 0, 0);
        // The four slots are fixed. The loop first hides every slot and tags it with its index, 0
        // to 3, so the shared touch listener can tell the slots apart.
        int[] giftIds = new int[]{R.id.iv_gift_0, R.id.iv_gift_1, R.id.iv_gift_2, R.id.iv_gift_3};
        // Hiding all slots first means a slot with no entry in AppState.indexIcons stays hidden.
        // With two icons, slots 0 and 1 show and slots 2 and 3 stay gone.
        for (int i = 0; i < 4; ++i) {
            ImageView icon = (ImageView) instance.rootView.findViewById(giftIds[i]);
            if(icon != null) {
                icon.setTag(Integer.valueOf(i));
                icon.setVisibility(View.GONE);
            }
        }
        // Only as many icons as there are gift slots can be shown
        for (int i = 0; i < AppState.indexIcons.size() && i < giftIds.length; ++i) {
            // A null entry is skipped and its slot stays hidden, but later entries still fill
            // their own slots by index.
            IndexBean.indexIconList indexIcon = AppState.indexIcons.get(i);
            if (indexIcon != null) {
                ImageView icon = (ImageView) instance.rootView.findViewById(giftIds[i]);
                if (icon != null) {
                    icon.setVisibility(View.VISIBLE);
                    icon.setClickable(true);
                    // An empty image URL skips the Glide load, so the icon keeps whatever image
                    // the layout gives it.
                    if (!indexIcon.getIcon_img().isEmpty())
                        Glide.with(instance.getContext()).load(indexIcon.getIcon_img()).into(icon);
                    // Every visible slot gets its own MenuItemTouchListener for this fragment, and
                    // the slot's index comes from its tag.
                    icon.setOnTouchListener(new MenuItemTouchListener(instance));
                }
            }
        }
        // findViewById returns null when the layout lacks the id, so each optional button here is
        // wired only if the layout has it.
        ImageView shoucang = (ImageView) instance.rootView.findViewById(R.id.btn_shoucang);
        if (shoucang != null) {
            shoucang.setOnClickListener(new CollectClickListener(instance));
            // The collect icon starts from the machine's collect_status in currentGame.
            instance.setCollectIcon(BaseGameActivity.currentGame.data.getCollect_status());
        }
        ImageView tixing = (ImageView) instance.rootView.findViewById(R.id.btn_tixing);
        if (tixing != null) {
            tixing.setOnClickListener(new ShowMachineDialogClickListener(instance));
        }
        ImageView faquan = (ImageView) instance.rootView.findViewById(R.id.btn_faquan);
        if (faquan != null) {
            faquan.setOnClickListener(new ShowGameClickListener(instance));
        }
        // The enter-position hint shows as soon as the view is built, before any server update.
        instance.showEnterPositionHint();
        instance.luckyTreeLayout = (FrameLayout) rootView.findViewById(R.id.luckyTreeFl);
        if(instance.luckyTreeLayout != null) {
            instance.luckyTreeLayout.setOnClickListener(new RechargeClickListener(instance));
        }
        // This is called even when luckyTreeLayout is absent from the layout.
        instance.refreshLuckyTree();
        instance.startGameButton.setOnClickListener(instance);
        // The exit click goes to the fragment. ExitRoomDialogCallback and the confirm callback's
        // cancel later set btnExit back to enabled.
        instance.btnExit.setOnClickListener(instance);
        // Each of the four direction buttons gets its own touch listener class, so press and
        // release events can be handled per direction.
        instance.btnCannon.setOnTouchListener(new MoveTopTouchListener(instance));
        instance.btnRecharge.setOnTouchListener(new MoveBottomTouchListener(instance));
        instance.btnRule.setOnTouchListener(new MoveLeftTouchListener(instance));
        instance.btnSet.setOnTouchListener(new MoveRightTouchListener(instance));
        // The reserve and cancel-reserve buttons come from the subclass getters, so those views
        // must already exist at this point.
        instance.getReserveButton().setOnTouchListener(new YuyueTouchListener(instance)); // 预约按钮
        instance.getCancelReserveButton().setOnTouchListener(new CancelYuyueTouchListener(instance));
        // On a coin channel both labels are replaced with text that a "\n" splits into two lines.
        if (AppState.isChannelWithCoins()) {
            instance.getReserveButton().setText("预约\n上机");
            instance.getCancelReserveButton().setText("取消\n预约");
        }
        // The three money text views share the jinbi2 animation, loaded through loadHideAnimation.
        instance.loadHideAnimation(instance.tvScore, R.anim.jinbi2);
        instance.loadHideAnimation(instance.tvBalance, R.anim.jinbi2);
        instance.loadHideAnimation(instance.tvHint, R.anim.jinbi2);
        // ButtonTouchListener is an inner class of the subclass, so it is created with
        // instance.new. Each button gets its own code (5, 6 or 7), its own task from the subclass
        // and its own label.
        instance.btnDraleLor.setOnTouchListener(instance.new ButtonTouchListener(5, instance.draleLorTask, "投币"));
        instance.btnOpenFire.setOnTouchListener(instance.new ButtonTouchListener(6, instance.countdownTask2, "发炮"));
        instance.btnStrengthen.setOnTouchListener(instance.new ButtonTouchListener(7, instance.upgradeTask, "升级"));
        
        // The same object must also be a GameRoomFragment, or this cast throws ClassCastException.
        GameRoomFragment instance2 = (GameRoomFragment) this;
        BaseGameActivity.currentGame.data.getUser_cost();
        // resetGameView runs last, once every view and listener above has been bound.
        instance2.resetGameView();
        return rootView;
    }

    /**
     * TextUtils.isEmpty is true for both null and "", so neither shows a toast.
     */
    public void showToast(String text) {
        if (TextUtils.isEmpty(text)) return;
        Toast toast = new Toast(getActivity());
        // The layout is inflated with no parent, because Toast.setView takes a detached view.
        View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.toast_normal, null);
        TextView textView = (TextView) inflate.findViewById(R.id.toast_normal_text);
        textView.setText(text);
        toast.setView(inflate);
        // The toast is centred with zero offset instead of using the default bottom position.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
    
    @Override
    public void onDestroy() {
        // The observer is removed here, which pairs with the addObserver in onStart. onStop does
        // not remove it, so the fragment stays registered while it is stopped.
        super.onDestroy();
    	CallbackHub.INSTANCE.removeObserver(this);
    }
    
    @Override
    public void onDetach() {
        super.onDetach();
    }
    
    @Override
    public void onStart() {
    	super.onStart();
    	// This runs on every start, including a restart after onStop.
    	CallbackHub.INSTANCE.addObserver(this);
    }
    
	/**
	 * The text is passed under the "text" key of the dialog's arguments.
	 */
	public void showDialog(String str) {
		OutMoneyResultDialog resultDialog = new OutMoneyResultDialog();
		// The dialog's answer goes to ExitRoomDialogCallback, which either leaves the room or
		// enters a pending room.
		resultDialog.listener = new ExitRoomDialogCallback(this);
		Bundle bundleStr = new Bundle();
		bundleStr.putString("text", str);
		resultDialog.setArguments(bundleStr);
		// Being non-cancelable means back presses and outside taps cannot dismiss it, so the
		// listener is the dialog's only way out.
		resultDialog.setCancelable(false);
		// The child fragment manager ties the dialog to this fragment. The dialog's toString() is
		// used as its tag.
		resultDialog.show(getChildFragmentManager(), resultDialog.toString());
	}
	
    @Override
    public void setUserVisibleHint(boolean resumed) {
        super.setUserVisibleHint(resumed);
        if (resumed) {
        	if (isResumed()) {
                
            } else {
                
            }
        } else if (isResumed()) {
            
        }
    }
}

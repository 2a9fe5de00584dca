/*
 * Shows the member-center screen. It requests the user's membership data, then fills the level
 * text, upgrade hint, progress bar, avatar and frame, and builds a ViewPager of privilege pages
 * for the levels it picks. The page list in fragments is filled in the request callback and shared
 * with the arrow listeners and updateDirectIcon. currentPos is kept in step by both the arrow
 * clicks and the page-change listener. When AppState reports VIP hidden, the real level is masked:
 * the labels show VIP0 and VIP1, and the pager targets level 1. A recharge button opens the
 * recharge screen, and a privileges link fetches a rules text and shows it in a dialog.
 */
package com.gz.goldcoin.ui.fragment;

import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.example.bean.QaqBean;
import com.example.http.bean.MemberCenterBean;
import com.example.http.retrofit.ApiUtil;
import com.example.http.retrofit.HttpBody;
import com.example.http.retrofit.MyRetrofitCallback;
import com.gz.common.ui.views.NetWorkImageView;
import com.gz.goldcoin.R;
import com.gz.goldcoin.ui.activity.UserEditActivity;

import java.util.ArrayList;
import java.util.List;

import app.ui.base.core.adapter.PageAdapter;
import app.config.AppState;
import app.config.JsonUtil;
import app.config.LogUtil;
import app.ui.base.list.BaseFragment;
import app.ui.dialog2.TitleDescDialog;
import app.user.UserManager;

public class MemberCenterFragment extends BaseFragment {

    public ViewPager mViewPager;
    public ImageView leftItemIv;//左边调头
    public ImageView rightItemIv;//右边调头

    public TextView level;//等级
    public TextView levelTipsTv;//会员等级描述
    public SeekBar levelSeekBar;//升级会员，最多进度条

    public NetWorkImageView avatarIv;//头像
    public NetWorkImageView headframe;//头像框

    /**
     * Written by the arrow clicks and by onPageSelected, and read by updateDirectIcon to pick the
     * arrow icons.
     */
    public int currentPos = 0;//当前显示在viewpager的第几项
    /**
     * Read from the host Activity's "is_baoji" extra in initView and forwarded unchanged to the
     * recharge screen.
     */
    public boolean is_myBaoji = false;
    /**
     * Privilege pages for the pager, rebuilt on each successful member-center response; its size
     * bounds arrow navigation and decides the icon state.
     */
    public List<BaseFragment> fragments = new ArrayList<>();

    public TextView curVipTitle;
    public TextView teQuanTv;

    @Override
    public int getLayoutId() {
        return R.layout.ttl_fragment_member_center;
    }

    @Override
    public void initData() {

        HttpBody body = HttpBody.getBody();
        body.add("user_id", UserManager.getInstance().getUserId());
        ApiUtil.getTtlApi().getMemberCenter(body.toJson()).enqueue(new MyRetrofitCallback<MemberCenterBean>() {
            @Override
            public void onFailure(String msg, String code) {
                showToast(msg);
            }

            @Override
            public void onSuccess(MemberCenterBean result, String message) {
                if (result != null) {
                    LogUtil.logInfo("LogUtil", new StringBuilder("getMemberCenter=").append(JsonUtil.toJson(result)).toString());
                    // Full bar by default; only the not-max branch below lowers it, so a max-level
                    // user keeps a full bar.
                    levelSeekBar.setProgress(100);

                    avatarIv.loadImage(UserManager.getInstance().getUserInfo().getUser_img(), R.drawable.default_avatar);
                    // Hidden first, so the frame shows only when the check below passes. The check
                    // bounds the level number as an index into the privilege list before reading
                    // that level's logo, so an out-of-range level cannot throw.
                    headframe.setVisibility(View.INVISIBLE);
                    if (result.getPrivilege() != null
                            && result.getUserMap().getMember_level_num() >= 0
                            && result.getUserMap().getMember_level_num() < result.getPrivilege().size()
                            && !result.getPrivilege().get(result.getUserMap().getMember_level_num()).getMember_level_logo().equals("")) {
                        headframe.setImageURI(UserManager.getInstance().getUserInfo().getMember_level_logo());
                        headframe.setVisibility(View.VISIBLE);
                    }


                    // is_max_level arrives as a string and only "1" counts as max here; the page
                    // filter further down tests the same field against "0" instead.
                    if ("1".equals(result.getUserMap().getIs_max_level())) {
                        levelTipsTv.setText("已达到最大等级");
                        result.getUserMap().getMember_level_num();

                    } else {
                        // In VIP-hidden mode the hint and bar ignore the server values: a fixed
                        // next-level text and an empty bar.
                        if (AppState.isVipUserHidden(getActivity())) {
                            levelTipsTv.setText(Html.fromHtml("再充值￥200可升级至<big>VIP1</big>"));
                            levelSeekBar.setProgress(0);
                        } else {
                            // Example: a difference of 50 and a next name of VIP3 give
                            // "再充值￥50可升级至<big>VIP3</big>", passed through Html.fromHtml so the
                            // level name renders larger.
                            levelTipsTv.setText(Html.fromHtml(new StringBuilder("再充值￥")
                                    .append(result.getUserMap().getNext_level_difference())
                                    .append("可升级至<big>")
                                    .append(result.getUserMap().getNext_level_name())
                                    .append("</big>").toString()));

                            levelSeekBar.setProgress(result.getUserMap().getNext_progress());
                            result.getUserMap().getMember_level_num();
                        }
                    }

                    //隐藏vip等级
                    if (AppState.isVipUserHidden(getActivity())) {
                        // Hidden mode always labels the user VIP0, whatever level the server
                        // reports.
                        level.setText("VIP0");
                    } else {
                        level.setText(result.getUserMap().getMember_level_name());
                    }
                    ////根据会员等级，动态添加viewpager
                    List<String> titles = new ArrayList<>();
                    if (result.getPrivilege() != null && result.getPrivilege().size() > 0) {
                        // Cleared so that a repeated initData does not append duplicate pages to
                        // the shared list.
                        fragments.clear();
                        titles.clear();
                        // By default the target is the level after the user's current one; hidden
                        // mode pins it to level 1.
                        int nextLevelNum = result.getUserMap().getMember_level_num() + 1;
                        if(AppState.isVipUserHidden(getActivity())){
                            nextLevelNum = 1;
                        }
                        for (MemberCenterBean.MebmerCenterData item : result.getPrivilege()) {
                            // && binds tighter than ||, so an item is kept if it is the target
                            // level, or if it is the current level while is_max_level is not "0".
                            // Example: level 3 with "0" keeps only level 4. Level 3 with "1" keeps
                            // levels 3 and 4, if both exist.
                            if (nextLevelNum == item.getMember_level_num()
                                    || item.getMember_level_num() == result.getUserMap().getMember_level_num() && !result.getUserMap().getIs_max_level().equals("0")
                            ) {
                                titles.add(item.getMember_level_name());
                                fragments.add(new MemberCenterChildFragment(item, item.getMember_level_name()));
                                if (AppState.isVipUserHidden(getActivity())) {
                                    // Runs for every kept item, so the title ends up naming the
                                    // last kept level in privilege order.
                                    curVipTitle.setText("VIP1特权");
                                } else {
                                    curVipTitle.setText(item.getMember_level_name() + "特权");
                                }
                            }
                        }
                        // Nested pages, so the child fragment manager is used; the adapter
                        // receives the same fragments list that the arrows read.
                        PageAdapter pagerAdapter = new PageAdapter(getChildFragmentManager(), fragments, titles);
                        mViewPager.setAdapter(pagerAdapter);
                        // The privilege count is at least the page count, so every page stays
                        // created while swiping.
                        mViewPager.setOffscreenPageLimit(result.getPrivilege().size());

                        ///vpager加载完成，就看，该游戏账户是哪个会员等级，显示vpager哪个页面
                        LogUtil.logInfo("LogUtil", "getMember_level_id=" + result.getUserMap().getMember_level_num());
                        // The level number is used directly as a page index. Example: at level 0
                        // with one page it selects page 0, but at level 3 with one page nothing is
                        // selected and the pager stays on page 0.
                        if (result.getUserMap().getMember_level_num() >= 0 && result.getUserMap().getMember_level_num() < fragments.size()) {

                            if (AppState.isVipUserHidden(getActivity())) {
                                mViewPager.setCurrentItem(0);
                            } else {
                                mViewPager.setCurrentItem(result.getUserMap().getMember_level_num());
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    public void initListener() {
        // The arrows move one page within 0..fragments.size()-1. The icons are refreshed even when
        // the move is blocked.
        leftItemIv.setOnClickListener(view -> {
            if (currentPos > 0) {
                currentPos--;
                mViewPager.setCurrentItem(currentPos);
            }
            updateDirectIcon();
        });
        rightItemIv.setOnClickListener(view -> {
            if (currentPos < fragments.size() - 1) {
                currentPos++;
                mViewPager.setCurrentItem(currentPos);
            }
            updateDirectIcon();
        });
    }

    @Override
    public boolean isRegisterEventBus() {
        return false;
    }

    @Override
    public void initView() {
        // getActivity() is only valid while attached, so this relies on initView running after
        // attach.
        is_myBaoji = getActivity().getIntent().getBooleanExtra("is_baoji", false);
        mViewPager = mView.findViewById(R.id.vp);
        leftItemIv = (ImageView) mView.findViewById(R.id.iv_vp_left);
        rightItemIv = (ImageView) mView.findViewById(R.id.iv_vp_right);
        level = (TextView) mView.findViewById(R.id.tv_level);
        levelTipsTv = (TextView) mView.findViewById(R.id.tv_level_tips);
        levelSeekBar = (SeekBar) mView.findViewById(R.id.sb_task);

        avatarIv = (NetWorkImageView) mView.findViewById(R.id.iv_avatar);
        headframe = (NetWorkImageView) mView.findViewById(R.id.iv_headframe);
        curVipTitle = mView.findViewById(R.id.textView);
        teQuanTv = mView.findViewById(R.id.tv_viptequan);

        // Disabled so the user cannot drag a bar that only displays progress.
        levelSeekBar.setEnabled(false);
        mView.findViewById(R.id.rv_goto_recharge).setOnClickListener(view -> {
            try {
                // The recharge screen is looked up by class name; if it cannot be found, the stack
                // trace is printed and nothing opens.
                Class cls = Class.forName("com.gz.goldcoin.ui.activity.RechargeActivity");
                Intent intent = new Intent(getActivity(), cls);
                intent.putExtra("is_baoji", is_myBaoji);
                startActivity(intent);
                // The member center's host Activity is finished after launching recharge, so back
                // does not return here.
                getActivity().finish();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        });
        avatarIv.setOnClickListener(view -> {
            UserEditActivity.startActivity(getActivity());
        });
        // Placeholder from the cached user info until the request callback overwrites the label.
        level.setText(UserManager.getInstance().getUserInfo().getMember_level_name());

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps currentPos correct after swipes as well as after arrow clicks.
                currentPos = position;
                updateDirectIcon();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // findViewById returns null when the layout has no such id, so the privileges link is
        // optional.
        if (null != teQuanTv) {
            teQuanTv.setOnClickListener(view -> {
                getVipRule();
            });
        }
    }

    /**
     * Requests the rule text with type_id "2" and shows the first entry's solution in a dialog. An
     * empty list, or a null solution, shows nothing.
     */
    public void getVipRule() {
        HttpBody body = HttpBody.getBody();
        body.add("user_id", UserManager.getInstance().getUserId());
        body.add("type_id", "2");
        ApiUtil.getTtlApi().getQaqProblem(body.toJson()).enqueue(new MyRetrofitCallback<QaqBean>() {
            @Override
            public void onFailure(String msg, String code) {
                showToast(msg);
            }

            @Override
            public void onSuccess(QaqBean result, String msg) {
                if (!result.getProblemList().isEmpty()) {
                    QaqBean.QaqProblem problemBean = result.getProblemList().get(0);
                    if (problemBean.solution != null) {
                        TitleDescDialog dialog = new TitleDescDialog(getActivity(), "VIP升/降说明", problemBean.solution);
                        new Object() {
                            public void click() {
                            }
                        };
                        // The dialog's own toString() serves as its fragment tag.
                        dialog.show(getChildFragmentManager(), dialog.toString());
                    }
                }
            }
        });
    }

    /**
     * Icons ending in "_ok" mark an arrow that can still move. Example: with two pages, position 0
     * gives a plain left and an "_ok" right, and position 1 falls to the last branch, giving "_ok"
     * left and plain right. With one page, the first branch leaves both plain.
     */
    public void updateDirectIcon() {
        if (currentPos == 0) {
            leftItemIv.setImageResource(R.mipmap.ttl_member_dirent_left);
            rightItemIv.setImageResource(fragments.size() > 1 ? R.mipmap.ttl_member_direction_ok : R.mipmap.ttl_member_direction);
        } else if (currentPos > 0 && currentPos < fragments.size() - 1) {
            leftItemIv.setImageResource(R.mipmap.ttl_member_dirent_left_ok);
            rightItemIv.setImageResource(R.mipmap.ttl_member_direction_ok);
        } else {
            leftItemIv.setImageResource(R.mipmap.ttl_member_dirent_left_ok);
            rightItemIv.setImageResource(R.mipmap.ttl_member_direction);
        }
    }

}

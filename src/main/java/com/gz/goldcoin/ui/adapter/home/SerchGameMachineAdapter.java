/*
 * Binds each game machine search result to a RecyclerView row, and picks one of two row layouts
 * from the group type of the item's group id. Rows are recycled, so bindData first resets the
 * close icon, background, decorations and all seat slots, then applies the item's data. Up to
 * eight seat slots are found by building view id names at runtime. They are filled from maps keyed
 * by 1-based seat numbers held as strings. Taps on a seat or on the machine image report a machine
 * id to the inherited onOtherClickListener, and the close button asks the server to drop the
 * collection.
 */
package com.gz.goldcoin.ui.adapter.home;

import android.graphics.Color;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.bean.EmptyBean;
import com.example.bean.SerchMachineBean;
import com.example.event.HttpEvent;
import com.example.http.retrofit.ApiUtil;
import com.example.http.retrofit.HttpBody;
import com.example.http.retrofit.MyRetrofitCallback;
import com.gz.common.ui.views.NetWorkImageView;
import com.gz.goldcoin.R;
import com.gz.goldcoin.config.AppUtil;
import com.gz.goldcoin.ui.adapter.index.IndexUserAdapter;

import java.util.List;

import app.user.UserManager;
import app.ui.adapter.AdapterListeners;
import app.ui.adapter.ItemViewHolder;
import app.config.EventType;

import app.config.DensityUtil;

import org.greenrobot.eventbus.EventBus;

public class SerchGameMachineAdapter extends AdapterListeners<SerchMachineBean.GameMachineData> {

    /**
     * Holds the item most recently passed to bindData. Within a bind it is the same object as
     * data, so the machine_type checks below read the current row.
     */
    public SerchMachineBean.GameMachineData mMachinedata;
    public SerchGameMachineAdapter(RecyclerView rv, List<SerchMachineBean.GameMachineData> beans) {
        super(rv, beans);
    }
    public String mGroupType="";
    public boolean isCollect=false;

    /**
     * Compares the machine_types field, not the machine_type field that bindData reads, against
     * the code "9019".
     */
    public boolean isShuangXiangPaoType(SerchMachineBean.GameMachineData data)
    {
        if(data.getMachine_types().equals("9019"))
            return true;
        return false;
    }
    /**
     * Returns all eight seat slots, indexes 0 to 7, to the idle look before bindData fills the
     * occupied ones. Ids are resolved by name with getIdentifier, e.g. "user3" or "iv_chairBg3",
     * so a layout that lacks a slot yields no view and is skipped by the null checks. The idle
     * text and tip icon are only set in style "1".
     */
    public void clearUi(ItemViewHolder holder ){
        for (int i = 0; i < 8; i++) {
            ViewGroup uerLy = (ConstraintLayout) holder.getView(getContext().getResources().getIdentifier("user" + i, "id", getContext().getPackageName()));
            if(uerLy!=null)
                uerLy.setVisibility(View.GONE);
            ImageView chairBg= (ImageView) holder.getView(getContext().getResources().getIdentifier("iv_chairBg" + i, "id", getContext().getPackageName()));
            if(chairBg!=null)
                chairBg.setVisibility(View.VISIBLE);

            NetWorkImageView netWorkImageView = (NetWorkImageView) holder.getView(getContext().getResources().getIdentifier("netWorkImageView" + i, "id", getContext().getPackageName()));
            if(netWorkImageView!=null)
                netWorkImageView.setVisibility(View.GONE);

            NetWorkImageView netWorkFrameView= (NetWorkImageView) holder.getView(getContext().getResources().getIdentifier("netWorkFrameView" + i, "id", getContext().getPackageName()));
            if(netWorkFrameView!=null)
                netWorkFrameView.setVisibility(View.GONE);
            if(AppUtil.getStyle().equals("1")) {
                TextView textView = (TextView) holder.getView(getContext().getResources().getIdentifier("textView" + i, "id", getContext().getPackageName()));
                if (textView != null) {
                    textView.setText("空闲中");
                    textView.setTextColor(Color.parseColor("#79ff85"));
                }
                ImageView chairTip = (ImageView) holder.getView(getContext().getResources().getIdentifier("iv_chairTip" + i, "id", getContext().getPackageName()));
                if (chairTip != null) {
                    chairTip.setImageResource(R.mipmap.comp_common_kx);
                    chairTip.setVisibility(View.VISIBLE);
                }
            }
        }
    }


    /**
     * Sends the user id and machine group number to the cancel-collect API. The refresh event is
     * posted in both callbacks, so the collection screen reloads whether or not the server
     * accepted the request.
     */
    public void concelCollect(String machineGroupNum) {
        HttpBody body = HttpBody.getBody();
        body.add("user_id", UserManager.getInstance().getUserInfo().getUser_id());
        body.add("machine_group_num", machineGroupNum);
        ApiUtil.getTtlApi().cancelCollectMachine(body.toJson()).enqueue(new MyRetrofitCallback<EmptyBean>() {
            @Override
            public void onSuccess(EmptyBean data, String msg) {
                // 发布刷新收藏界面(成功）
                EventBus.getDefault().post(new HttpEvent(EventType.FrameReFresh.getIndex()));
            }
            @Override
            public void onFailure(String msg, String code) {
                // 发布刷新收藏界面（失败）
                EventBus.getDefault().post(new HttpEvent(EventType.FrameReFresh.getIndex()));

            }
        });
    }

    /**
     * Group types "1" and "2" share one background pair, and any other type uses the second pair.
     * bindData calls this with false at the start of every bind, so a recycled row does not keep
     * the blast background of the previous item.
     */
    public void resetBaoJiBg(ItemViewHolder holder,SerchMachineBean.GameMachineData data,boolean isBjZs)
    {
        // isBjZs 为 true 时使用爆机背景
        FrameLayout fyz_bj = (FrameLayout) holder.getView(R.id.table_layout);
        if (AppUtil.getGroupTypeById(data.getGroup_id()).equals("2"))
        {
            fyz_bj.setBackgroundResource(isBjZs?R.mipmap.frame_tbjlb_bj:R.mipmap.frame_tbjlb_tbj);
        }
        else if (AppUtil.getGroupTypeById(data.getGroup_id()).equals("1"))
        {
            fyz_bj.setBackgroundResource(isBjZs?R.mipmap.frame_tbjlb_bj:R.mipmap.frame_tbjlb_tbj);
        }
        else
        {
            fyz_bj.setBackgroundResource(isBjZs?R.mipmap.frame_jjlb_bj:R.mipmap.frame_jjlb_jj);
        }
    }

    /**
     * Shows one decoration at random for non-"1"/"2" group types. Math.random()*2+1 lies in [1,3),
     * so the cast gives 1 or 2. Even positions use the left pair and odd positions the right pair,
     * e.g. postion 4 with index 2 shows left_zhuangshi1.
     */
    public void resetFLower(ItemViewHolder holder, SerchMachineBean.GameMachineData data,int postion) {
        // 分组类型为 "2" 或 "1" 时不显示装饰
        if (AppUtil.getGroupTypeById(data.getGroup_id()).equals("2") || AppUtil.getGroupTypeById(data.getGroup_id()).equals("1")) {
            return;
        }
        // The tbj layout used for types "1" and "2" is reached only after the early return. This
        // null check covers layouts without the decoration views.
        if(holder.getView(R.id.left_zhuangshi0)==null)
            return;
        int index = (int) (Math.random() * (2) + 1);
        // All four are hidden first, because a recycled row may still show the decoration chosen
        // for an earlier position.
        holder.getView(R.id.left_zhuangshi0).setVisibility(View.INVISIBLE);
        holder.getView(R.id.left_zhuangshi1).setVisibility(View.INVISIBLE);
        holder.getView(R.id.right_zhuangshi0).setVisibility(View.INVISIBLE);
        holder.getView(R.id.right_zhuangshi1).setVisibility(View.INVISIBLE);
        View[] leftViews = new View[]{holder.getView(R.id.left_zhuangshi0), holder.getView(R.id.left_zhuangshi1)};
        View[] rightViews = new View[]{holder.getView(R.id.right_zhuangshi0), holder.getView(R.id.right_zhuangshi1)};
        View[] views = postion % 2 == 0 ? leftViews : rightViews;
        if (views[index-1] != null) {
            views[index-1].setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void bindData(ItemViewHolder holder, final SerchMachineBean.GameMachineData data, int postion) {
         mMachinedata = data;
        LinearLayout ll_user = (LinearLayout) holder.getView(R.id.ll_user);
        LinearLayout level = (LinearLayout) holder.getView(R.id.game_machine_level);
        TextView levelstr = (TextView) holder.getView(R.id.level);
        View more = holder.getView(R.id.more);
        more.setVisibility(View.INVISIBLE);
        ImageView delete_iv = (ImageView) holder.getView(R.id.iv_close);
        if (delete_iv != null) {
            // The group number is stored on the view, so the shared click listener reads the row's
            // own value when tapped and not a captured one.
            delete_iv.setTag(data.getMachine_group_num());
            delete_iv.setVisibility(data.isMachineIsCollect() == true ? View.VISIBLE : View.GONE);
            delete_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //取消收藏
                    String machineGroupNum = (String) view.getTag();
                    concelCollect(machineGroupNum);
                }
            });
            // Resets the icon on each bind, since a state "3" seat in an earlier item may have
            // switched it to frame_close1.
            delete_iv.setImageResource(R.mipmap.frame_close); // 默认
        }

        resetBaoJiBg(holder,data,false);
        resetFLower(holder,data,postion);

        level.setBackgroundResource(data.getMember_level() == 0 ? R.drawable.shape_bottomleft_topright_4dda7e_5_10_bg : R.drawable.shape_bottomleft_topright_6e3307_5_10_bg);// 限制设置底色
        // A level of 0 means no limit. Otherwise, e.g. level 3 gives "限VIP3及以上".
        levelstr.setText(data.getMember_level() == 0 ? "无限制" :String.format("限VIP%d及以上",data.getMember_level()));
        levelstr.setTextColor(Color.parseColor(data.getMember_level() == 0 ? "#134826": "#6E3307"));// 限制vip字体颜色

        if(data.getMember_level() == 0){//没有vip不显示
            holder.getView(R.id.game_machine_level).setVisibility(View.GONE);
            holder.getView(R.id.level).setVisibility(View.GONE);

        }else{
            holder.getView(R.id.game_machine_level).setVisibility(View.VISIBLE);
            holder.getView(R.id.level).setVisibility(View.VISIBLE);

        }


        NetWorkImageView iv_hengfu = (NetWorkImageView) holder.getView(R.id.iv_hengfu);
        if(iv_hengfu!=null)
        {
            iv_hengfu.setVisibility(View.GONE);
            // The banner stays hidden unless the first-user tag is a non-empty image URI.
            if(data.getFirst_user_use_tag()!=null&&!data.getFirst_user_use_tag().isEmpty())
            {
                iv_hengfu.setVisibility(View.VISIBLE);
                iv_hengfu.setImageURI(data.getFirst_user_use_tag());
            }
        }


        //排队小人头像
        if (data.getLookUserImg() != null && data.getLookUserImg().size() > 0) {
            holder.getView(R.id.more).setVisibility(data.getLookUserImg().size()==3? View.VISIBLE:View.INVISIBLE);
            ll_user.setVisibility(View.VISIBLE);
            RecyclerView rlv = (RecyclerView) holder.getView(R.id.rlv_user);
            // Decorations are removed before a new one is added, because each bind adds one and
            // the offsets would otherwise stack on reused rows.
            while (rlv.getItemDecorationCount() > 0) {
                rlv.removeItemDecorationAt(0);
            }
            LinearLayoutManager manager = new LinearLayoutManager(getContext());
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            // Reverse layout with stack-from-end anchors the avatar strip at the right edge, so
            // the first avatar is drawn rightmost.
            manager.setStackFromEnd(true);
            manager.setReverseLayout(true);
            rlv.setLayoutManager(manager);
            IndexUserAdapter adapter = new IndexUserAdapter(rlv, data.getLookUserImg());
            rlv.setAdapter(adapter);
            rlv.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, recyclerView, state);
                    // Every avatar except the last position gets a negative left offset of 7dp,
                    // which makes neighbouring avatars overlap.
                    if (recyclerView.getChildLayoutPosition(view) != data.getLookUserImg().size() - 1) {
                        outRect.left = DensityUtil.dpToPx(getContext(), -1 * 7);
                    }
                }
            });
            // Both branches leave the avatar strip and the "more" marker invisible, whatever the
            // list size.
            ll_user.setVisibility(View.INVISIBLE);
            holder.getView(R.id.more).setVisibility(View.INVISIBLE);

        } else {
            ll_user.setVisibility(View.INVISIBLE);
        }

        holder.setText(R.id.tv_name, data.getMachine_name());
        holder.setText(R.id.tv_coin, "" + data.getMachine_price());
        final ImageView ivBg = (ImageView) holder.getView(R.id.iv_bg);
        if(AppUtil.getStyle().equals("1")) {
            Glide.with(getContext()).load(data.getMachine_logo()).placeholder(R.mipmap.table_ejjm_zz_2).into(ivBg);

        }else {
            Glide.with(getContext()).load(data.getMachine_logo()).placeholder(R.mipmap.table_ejjm_zz).into(ivBg);
        }
        // unLookTag starts as the machine id of seat "1" and is the default tap target for the
        // machine image. cmdTag holds the first free, non-maintenance seat found during the loop.
        String cmdTag = "";
        String unLookTag = data.getMachineIdS().get(Integer.toString(1));//如果没有转台，需要设定默认值;

        boolean isShowCMD = false;
        clearUi(holder);
        for (String key :
                data.getSeatUserImg().keySet()) {
            // Seat keys are 1-based and view ids are 0-based, e.g. key "3" gives i = 2 and the
            // views "user2", "textView2" and so on.
            int i = Integer.valueOf(key) - 1;
            ViewGroup uerLy = (ConstraintLayout) holder.getView(getContext().getResources().getIdentifier("user" + i, "id", getContext().getPackageName()));
            if (uerLy != null) {
                uerLy.setVisibility(View.VISIBLE);
            uerLy.setTag(data.getMachineIdS().get(Integer.toString(i + 1)));
            // On ACTION_UP with a listener set, it reports the seat's machine id and returns
            // false. Every other event, including all events when no listener is set, is consumed
            // by returning true.
            uerLy.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    if (onOtherClickListener != null) {
                        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                            onOtherClickListener.onOtherClick(holder.itemView, (String) uerLy.getTag());
                            return false;
                        }
                    }
                    return true;
                }
            });
            }

            String stateType = data.getMachineZt().get(Integer.toString(i + 1));

            if(AppUtil.getStyle().equals("1")) {
                ImageView bgView= (ImageView) holder.getView(getContext().getResources().getIdentifier("di" + i, "id", getContext().getPackageName()));
                // In style "1", state "0" marks the seat as under maintenance with its own text,
                // colour and tip icon. State "3" switches the whole row to the blast background
                // and the alternate close icon.
                if (stateType != null && stateType.equals("0")) {
                    TextView textView = (TextView) holder.getView(getContext().getResources().getIdentifier("textView" + i, "id", getContext().getPackageName()));
                     textView.setText("维护中");
                    textView.setTextColor(Color.parseColor("#5ff4ff"));
                    ImageView chairTip = (ImageView) holder.getView(getContext().getResources().getIdentifier("iv_chairTip" + i, "id", getContext().getPackageName()));
                    if (chairTip != null) {
                        chairTip.setImageResource(R.mipmap.comp_common_wx);
                    }
                }
                if (stateType != null && stateType.equals("3")) {
                    resetBaoJiBg(holder,data,true);

                    if (delete_iv != null) {
                        delete_iv.setImageResource(R.mipmap.frame_close1);
                    }
                }
            }
            // A seat counts as occupied only when its avatar URL is non-null and non-empty. It
            // then shows the avatar, hides the chair background and tip, and shows a frame only
            // when a frame URL exists.
            if ((data.getSeatUserImg().size() > 0 &&
                    data.getSeatUserImg().get(Integer.toString(i + 1)) != null) &&
                    !data.getSeatUserImg().get(Integer.toString(i + 1)).equals("")) {//有人占用
                NetWorkImageView netWorkImageView = (NetWorkImageView) holder.getView(getContext().getResources().getIdentifier("netWorkImageView" + i, "id", getContext().getPackageName()));
                netWorkImageView.setVisibility(View.VISIBLE);

                netWorkImageView.loadImage(data.getSeatUserImg().get(Integer.toString(i + 1)), R.mipmap.default_avatar);
                TextView textView = (TextView) holder.getView(getContext().getResources().getIdentifier("textView" + i, "id", getContext().getPackageName()));
                if (textView != null) {
                    textView.setText("");
                }

                ImageView chairBg = (ImageView) holder.getView(getContext().getResources().getIdentifier("iv_chairBg" + i, "id", getContext().getPackageName()));
                if (chairBg != null) {
                    chairBg.setVisibility(View.INVISIBLE);
                }
                ImageView chairTip = (ImageView) holder.getView(getContext().getResources().getIdentifier("iv_chairTip" + i, "id", getContext().getPackageName()));
                if (chairTip != null) {
                    chairTip.setVisibility(View.INVISIBLE);
                }
                NetWorkImageView frameImageView = (NetWorkImageView) holder.getView(getContext().getResources().getIdentifier("netWorkFrameView" + i, "id", getContext().getPackageName()));
                frameImageView.setVisibility(View.INVISIBLE);

                if ((data.getSeatUserFrameImg().get(Integer.toString(i + 1)) != null) &&
                        !data.getSeatUserFrameImg().get(Integer.toString(i + 1)).equals("") )
                {
                    frameImageView.setImageURI(data.getSeatUserFrameImg().get(Integer.toString(i + 1)));
                    frameImageView.setVisibility(View.VISIBLE);
                }
            } else {
                if (stateType != null) {
                    // Only the first empty seat in the map's key order whose state is not "0" is
                    // taken, and only for machines whose type is not "2". isShowCMD stops later
                    // seats from replacing it.
                    if (!stateType.equals("0") && !isShowCMD) {
                        if (mMachinedata != null && !mMachinedata.getMachine_type().equals("2")) {
                            isShowCMD = true;
                            cmdTag = data.getMachineIdS().get(Integer.toString(i + 1));
                        }
                    }
                }
            }

            if (stateType != null) {
                // This replaces the default only while it is non-null and empty, and only with a
                // seat whose state is neither "5" nor "0". A non-empty seat "1" id is therefore
                // kept.
                if (!stateType.equals("5") &&
                        !stateType.equals("0")&&
                        unLookTag!=null&&unLookTag.isEmpty()) {
                    unLookTag = data.getMachineIdS().get(Integer.toString(i + 1));
                }
            }

        }

        // Type "2" machines always target seat 1. Otherwise a found free seat wins over unLookTag.
        // Example: seat 1 occupied, seat 2 in state "0", seat 3 empty in state "1", type "1" gives
        // seat 3's id as the tag.
        if(mMachinedata.getMachine_type().equals("2"))
        {
            unLookTag = data.getMachineIdS().get(Integer.toString(1));
        }
        else if(isShowCMD && cmdTag != null && !cmdTag.isEmpty())
        {
            unLookTag=cmdTag;
        }
        ImageView iv_bg = (ImageView) holder.getView(R.id.iv_bg);
        iv_bg.setTag(unLookTag);
        // Same touch rule as the seats. The tag is read when tapped, so it reflects the final
        // choice made above.
        iv_bg.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (onOtherClickListener != null) {
                    if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                        onOtherClickListener.onOtherClick(holder.itemView, (String) iv_bg.getTag());
                        return false;
                    }
                }
                return true;
            }
        });
        FrameLayout jp_ly = (FrameLayout) holder.getView(R.id.jp_ly);
            if (jp_ly != null)
            {
                // The jp_ly panel is hidden on every bind whenever the layout has it.
                jp_ly.setVisibility(View.GONE);
            }
    }

    @Override
    public int getItemLayoutResId(SerchMachineBean.GameMachineData data, int index) {
        // Group types "1" and "2" return the same tbj layout, and all others use the jj layout.
        // This matches the split in resetBaoJiBg and resetFLower.
        if (AppUtil.getGroupTypeById(data.getGroup_id()).equals("2")) {
            return R.layout.ttl_adapter_game_machine_style_tbgs_serch_tbj;
        } else if (AppUtil.getGroupTypeById(data.getGroup_id()).equals("1")) {
            return R.layout.ttl_adapter_game_machine_style_tbgs_serch_tbj;
        } else {
            return R.layout.ttl_adapter_game_machine_style_tbgs_jj;
        }
    }
}

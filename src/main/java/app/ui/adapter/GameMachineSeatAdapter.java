/*
 * Binds a machine row with up to eight seats: a level badge, the name and a background loaded
 * through Glide, then for each seat an idle or 维护中 label, an avatar, a frame and a touch target.
 * bindData first resets all eight seat slots and then fills only the seats keyed in
 * getSeatUserImg, because rows are recycled and would otherwise keep seat state from an earlier
 * machine. Touches reach the inherited onOtherClickListener through ImageTouchListener or
 * SeatLayoutTouchListener, carrying a machine id read from the view tag. layoutType, fixed at
 * construction, picks the row layout.
 */
package app.ui.adapter;

import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.example.bean.GameMachineBean;
import com.gz.common.R;
import com.gz.common.ui.views.NetWorkImageView;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import app.util.helper.UiHelper;
import com.bumptech.glide.Glide;

public class GameMachineSeatAdapter extends AdapterListeners<GameMachineBean.GameMachineData>{
	public String layoutType="";


	public GameMachineSeatAdapter(RecyclerView recyclerView, List<GameMachineBean.GameMachineData> data, String layoutType){
		super(recyclerView,data);
		this.layoutType = layoutType;
	}

	public GameMachineBean.GameMachineData machineData;
	@Override
	public void bindData(ItemViewHolder holder, GameMachineBean.GameMachineData data, int position) {
        Log.d("bindData", "bindData");
		machineData = data;

		LinearLayout levelLayout = holder.findView(R.id.game_machine_level);
		TextView txt = holder.findView(R.id.level);
		// Level 0 gets the 4dda7e background and the label "无限制"; any other level, for example 5,
		// gets "限VIP5及以上" with the 6e3307 background.
		levelLayout.setBackgroundResource(data.getMember_level()==0?R.drawable.shape_bottomleft_topright_4dda7e_5_10_bg:R.drawable.shape_bottomleft_topright_6e3307_5_10_bg);
		txt.setText(data.getMember_level()==0?"无限制":String.format("限VIP%d及以上",data.getMember_level()));
		txt.setTextColor(Color.parseColor(data.getMember_level()==0?"#134826":"#6E3307"));

		//只有一个机器id时, 整个大图的点击事件
		if(data.getMachineIdS().size() == 1) {
			// With exactly one machine id, the whole background image becomes the touch target and
			// is tagged with that id.
			ImageView iv_bg = holder.findView(R.id.iv_bg);
			Collection<String> values = data.getMachineIdS().values();
			final String machineId = values.iterator().next();
			Log.d("bindData", "Single MachineIdS value: " + machineId);
			iv_bg.setTag(machineId);
			iv_bg.setOnTouchListener(new ImageTouchListener(this, holder, iv_bg));
		} else {
			ImageView iv_bg = holder.findView(R.id.iv_bg);
			// The tag and listener are cleared so that a recycled image cannot forward an id from
			// a previously bound row.
			iv_bg.setTag(null);
			iv_bg.setOnTouchListener(null);
		}

		//游戏机名称
		txt = holder.findView(R.id.tv_name);
		txt.setText(data.getMachine_name());

		//背景图
		ImageView bg = holder.findView(R.id.iv_bg);
		Glide.with(getContext()).load(data.getMachine_detail_img()).placeholder(R.drawable.table_ejjm_zz_2).into(bg);

		// All eight slots are hidden and labelled idle first, and the seat loop below shows only
		// the occupied keys; each lookup is null-checked before it is used.
		int cnt = 8;
		for(int i = 0; i < cnt; ++i) {
			ConstraintLayout usern = (ConstraintLayout)UiHelper.findViewByResourceName(this, getContext().getResources(), UiHelper.concatStringInt("user", i), "id", holder);
			if(usern != null) {
				usern.setVisibility(View.GONE); //最开始 全部隐藏
			}

			NetWorkImageView icon =(NetWorkImageView)UiHelper.findViewByResourceName(this, getContext().getResources(), UiHelper.concatStringInt("netWorkImageView", i), "id", holder);
			if(icon != null) {
				icon.setVisibility(View.GONE);
			}

			NetWorkImageView frane =(NetWorkImageView)UiHelper.findViewByResourceName(this, getContext().getResources(), UiHelper.concatStringInt("netWorkFrameView", i), "id", holder);
			if(frane != null) {
				frane.setVisibility(View.GONE);
			}

			txt = (TextView)UiHelper.findViewByResourceName(this, getContext().getResources(), UiHelper.concatStringInt("textView", i), "id", holder);
			if( txt != null) {
				// Machine type "2" shows a bare "空闲中"; other types append the 1-based seat number
				// and "P".
				if(machineData != null &&  !machineData.getMachine_type().equals("2")) {
					txt.setText(UiHelper.newBuilderOf("空闲中").append(i + 1).append("P").toString());
				}else {
					txt.setText("空闲中");
				}
				txt.setTextColor(Color.parseColor("#3fbe78"));
			}
		}

		Iterator<String> it = data.getSeatUserImg().keySet().iterator();
		while (it.hasNext()) {
			String key = it.next();
			// Keys must be numeric strings, and a non-numeric key makes Integer.valueOf throw.
			// Seats are 1-based, so seat 3 maps to the index-2 views that were reset above.
			int seat = Integer.valueOf(key);

			ConstraintLayout user0 = (ConstraintLayout)UiHelper.findViewByResourceName(this, getContext().getResources(), UiHelper.concatStringInt("user", seat - 1), "id", holder);
			if(user0 != null) {
				user0.setVisibility(View.VISIBLE);
				// The tag is the machine id stored under the same seat key, and
				// SeatLayoutTouchListener passes it on when the seat is released.
				user0.setTag(data.getMachineIdS().get(Integer.toString(seat)));
				user0.setOnTouchListener(new SeatLayoutTouchListener(this, holder, user0));
			}

			String zt = data.getMachineZt().get(Integer.toString(seat));

			ImageView di0 = (ImageView)UiHelper.findViewByResourceName(this, getContext().getResources(), UiHelper.concatStringInt("di", seat - 1), "id", holder);
			if(di0 != null) {
				di0.setImageResource(R.drawable.shape_corner_973fbe78_8_bg);
			}

			// zt "0" turns the label into "维护中", e.g. "维护中3P" for seat 3 unless the machine type
			// is "2", and greys both the label and the idle background set just above.
			if(null != zt && zt.equals("0")) {
				txt = (TextView)UiHelper.findViewByResourceName(this, getContext().getResources(), UiHelper.concatStringInt("textView", seat - 1), "id", holder);
				if(machineData != null &&  !machineData.getMachine_type().equals("2")) {
					txt.setText("维护中" + seat + "P");
				}else {
					txt.setText("维护中");
				}
				txt.setTextColor(Color.parseColor("#b2b2b2"));
				if(di0 != null) {
					di0.setImageResource(R.drawable.shape_corner_97b2b2b2_8_bg);
				}
			 }

			 //用户头像
			if(data.getSeatUserImg().size() > 0) {
				// An avatar is shown only for a non-empty URL. Its frame stays INVISIBLE, keeping
				// its space, unless the same seat also has a non-empty frame URL.
				if(data.getSeatUserImg().get(Integer.toString(seat)) != null &&  !data.getSeatUserImg().get(Integer.toString(seat)).equals("")) {
					NetWorkImageView icon =(NetWorkImageView)UiHelper.findViewByResourceName(this, getContext().getResources(), UiHelper.concatStringInt("netWorkImageView", seat - 1), "id", holder);
					icon.setVisibility(View.VISIBLE);
					icon.setImageURI(data.getSeatUserImg().get(Integer.toString(seat)));

					NetWorkImageView frane =(NetWorkImageView)UiHelper.findViewByResourceName(this, getContext().getResources(), UiHelper.concatStringInt("netWorkFrameView", seat - 1), "id", holder);
					frane.setVisibility(View.INVISIBLE);
					if(data.getSeatUserFrameImg().get(Integer.toString(seat)) != null && !data.getSeatUserFrameImg().get(Integer.toString(seat)).equals("")){
						frane.setImageURI(data.getSeatUserFrameImg().get(Integer.toString(seat)));
						frane.setVisibility(View.VISIBLE);
					}
				}
			}

		}
 
	}

	@Override
	public int getItemLayoutResId(GameMachineBean.GameMachineData data, int position) {
		
	    // layoutType "2" picks the collect_tbj layout; "1" and every other value use wsy4p.
	    if (layoutType.equals("2")) {
	    	return R.layout.ttl_adapter_game_machine_collect_tbj ;
	    } else if (layoutType.equals("1")) {
			return R.layout.ttl_adapter_game_machine_wsy4p;
		} else /* 其余类型也都指向 wsy4p 这个布局  */
	    {
			return R.layout.ttl_adapter_game_machine_wsy4p;
		}
	}

}

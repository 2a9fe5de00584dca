/*
 * Binds game machine rows, each showing name, price, an optional VIP level, a four-column grid of
 * jackpot values and the avatar and frame of the first in-game user. Clicks on the jackpot grid
 * and touches on the user0 area both reach the inherited onOtherClickListener with the machine id,
 * which is stored as a view tag and read back by OtherClickForwarder and ItemLayoutTouchListener.
 * The activity field is what loadImage receives for the avatar images.
 */
package app.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.bean.GameMachineBean;
import com.example.bean.IndexBean;
import com.gz.common.R;
import com.gz.common.ui.views.NetWorkImageView;

import java.util.List;

public class GameMachineAdapter2 extends AdapterListeners<GameMachineBean.GameMachineData> {

	public GameMachineAdapter2(RecyclerView recyclerView, List<GameMachineBean.GameMachineData> data, Activity act){
		super(recyclerView,data);
		this.activity = act;
	}

	public Activity activity;
	public GameMachineBean.GameMachineData machineData;
	@Override
	public void bindData(ItemViewHolder holder, GameMachineBean.GameMachineData data, int position) {


		//游戏机名称
		TextView txt = holder.findView(R.id.tv_name);
		txt.setText(data.getMachine_name());

		//游戏机价格
		txt = holder.findView(R.id.tv_coin);
		txt.setText(data.getMachine_price() + "");

		// machineData is overwritten on each bind, so outside this method it holds whichever row
		// was bound last; within this method it equals data.
		machineData = data;
		txt = holder.findView(R.id.level);
		// Level 0 hides both level views; any other level shows them, with text such as "VIP 3"
		// for level 3.
		if(data.getMember_level() == 0){
			holder.findView(R.id.game_machine_level).setVisibility(View.GONE);
			holder.findView(R.id.level).setVisibility(View.GONE);
		}else{
			holder.findView(R.id.game_machine_level).setVisibility(View.VISIBLE);
			holder.findView(R.id.level).setVisibility(View.VISIBLE);
			txt.setText(String.format("VIP %d", data.getMember_level()));
		}

		RecyclerView recy = holder.findView(R.id.jprlv);
		// A new grid manager and JackpotAdapter2 are created on every bind, and the RecyclerView
		// tag carries the machine id to OtherClickForwarder when a jackpot cell is clicked.
		LinearLayoutManager layoutManager = new GridLayoutManager(holder.itemView.getContext(), 4);
		recy.setLayoutManager(layoutManager);
		AdapterListeners<Integer> adapter = new JackpotAdapter2(recy, machineData.getJpDetail().getList());
		recy.setAdapter(adapter);
		recy.setTag(machineData.getMachine_id());
		adapter.setOnItemClickListener(new OtherClickForwarder(this, recy));

		ConstraintLayout user0 = holder.findView(R.id.user0);
		if(user0 != null){
			user0.setVisibility(View.VISIBLE);
			user0.setTag(machineData.getMachine_id());
			user0.setOnTouchListener(new ItemLayoutTouchListener(this, holder, user0));
		}

		String zt = machineData.getZt();
		ImageView di0 = holder.findView(R.id.di0);
		if(di0 != null){
			di0.setImageResource(R.mipmap.icon_free);
			// icon_free is set first so that a recycled row drops an icon set for an earlier row;
			// zt "0" replaces it with icon_jqzz_wx.
			if (null != zt && zt.equals("0")) {
				di0.setImageResource(R.mipmap.icon_jqzz_wx);
			}
		}

		((NetWorkImageView)holder.findView(R.id.netWorkImageView0)).setVisibility(View.INVISIBLE);
		((NetWorkImageView)holder.findView(R.id.netWorkFrameView0)).setVisibility(View.INVISIBLE);

		// 只显示第一个游戏中的用户
		IndexBean.GroupList.GroupUserList seat1 = null;
		// Both user images were made INVISIBLE above, so a row with no user whose getIs_Game is
		// "1" shows none; the loop draws only the first such user and then stops.
		for(int i = 0; i < data.getGameUserImg().size(); ++i) {
			seat1 = data.getGameUserImg().get(i);
			if (seat1.getIs_Game().equals("1")) {
				NetWorkImageView netWorkImageView = holder.findView(R.id.netWorkImageView0);
				netWorkImageView.setVisibility(View.VISIBLE);
				netWorkImageView.loadImage(activity, seat1.getUser_img(), 0);
				netWorkImageView = holder.findView(R.id.netWorkFrameView0);
				netWorkImageView.setVisibility(View.VISIBLE);
				netWorkImageView.loadImage(activity, seat1.getMember_level_logo(), 0);
				break;
			}
		}

	}

	@Override
	public int getItemLayoutResId(GameMachineBean.GameMachineData data, int position) {
		    return  R.layout.ttl_adapter_happy_time_machine;
	}

}

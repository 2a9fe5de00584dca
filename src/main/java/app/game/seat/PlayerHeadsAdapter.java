/*
 * Binds every seat of a game into a clickable player head. The list starts as null, so nothing
 * shows until setPositions stores the list and the default image and redraws. Each bind chooses
 * the picture, hides seats whose zt is "5", and attaches a fresh HeadClickListener. That listener
 * reads the public clickListener field at tap time to route the tap to the host.
 */
package app.game.seat;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.game.bean.GameStartReturn;
import com.midalor.live.qisheng.R;

import app.game.GameApp;
import app.ui.util.ImageLoader;

import java.util.List;

public class PlayerHeadsAdapter extends RecyclerView.Adapter {

    public List<GameStartReturn.PositionDataBean> positions;
    public Context context;
    /**
     * HeadClickListener casts this to SeatAdapterCallback, so whatever is assigned must implement
     * that type. Null makes taps do nothing.
     */
    public HeadClickCallback clickListener;
    public String defaultImage;

    public PlayerHeadsAdapter(Context context, List<GameStartReturn.PositionDataBean> positions) {
        this.context = context;
        this.positions = null;
    }

    /**
     * Replaces the list and default image together, then redraws every cell. Passing null shows no
     * seats.
     */
    public void setPositions(List<GameStartReturn.PositionDataBean> positions, String whiteMachineId, String defaultImage) {
        this.defaultImage = defaultImage;
        this.positions = positions;
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        // There is no cap here, unlike the room adapters, so every seat gets a head.
        return positions == null ? 0 : positions.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder1, int position) {

        PlayerHolder holder = (PlayerHolder) holder1;
        GameStartReturn.PositionDataBean dataBean = positions.get(position);

        String userImg = dataBean.getUser_img();
        // The watch flag and user id must both be non-empty before they are compared, so a seat
        // without an id keeps its own picture.
        if (!TextUtils.isEmpty(dataBean.getUser_is_watch()) && !TextUtils.isEmpty(dataBean.getUser_id())
                && dataBean.getUser_is_watch().equals("1") && !dataBean.getUser_id().equals(GameApp.INSTANCE.userModel().getUserId())) {
            userImg = defaultImage;
        } else {
            holder.itemView.setVisibility(View.VISIBLE);
        }
        // Seats with status "5" are hidden
        if (dataBean.getZt().equals("5")) {
            holder.itemView.setVisibility(View.INVISIBLE);
        } else {
            holder.itemView.setVisibility(View.VISIBLE);
        }

        // An empty, null or literal "null" picture falls back to the bundled default drawable.
        if (userImg != null && !userImg.isEmpty() && !userImg.equals("null")) {
            String img = dataBean.getPrivilege_logo();
            boolean notEmpty = img != null && !img.isEmpty() && !img.equals("null");
            if (notEmpty) {
                ImageLoader.loadImage(holder.outsideIcon, img);
                ImageLoader.loadImage(holder.insideIconWithPadding, userImg);
                holder.outsideIcon.setVisibility(View.VISIBLE);
                holder.insideIconNoPadding.setVisibility(View.GONE);
                holder.insideIconWithPadding.setVisibility(View.VISIBLE);
            } else {
                ImageLoader.loadImage(holder.insideIconNoPadding, userImg);
                holder.outsideIcon.setVisibility(View.GONE);
                holder.insideIconNoPadding.setVisibility(View.VISIBLE);
                holder.insideIconWithPadding.setVisibility(View.GONE);
            }
        } else {
            ImageLoader.loadImage(holder.insideIconNoPadding, R.drawable.ic_position_default);
            holder.outsideIcon.setVisibility(View.GONE);
            holder.insideIconNoPadding.setVisibility(View.VISIBLE);
            holder.insideIconWithPadding.setVisibility(View.GONE);
        }

        // A new listener per bind captures this cell's current seat, so a recycled holder never
        // acts on the seat it showed before.
        holder.frameLayout.setOnClickListener(new HeadClickListener(this, dataBean));

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PlayerHolder(LayoutInflater.from(context).inflate(R.layout.player_heads_adapter, null));
    }

    /**
     * The ids must exist in player_heads_adapter, or the fields are null and binding fails.
     */
    public class PlayerHolder extends RecyclerView.ViewHolder {
        public ImageView outsideIcon;
        public ImageView insideIconWithPadding;
        public ImageView insideIconNoPadding;
        public FrameLayout frameLayout;


        public PlayerHolder(@NonNull View itemView) {
            super(itemView);
            outsideIcon = itemView.findViewById(R.id.outside_icon);
            insideIconWithPadding = itemView.findViewById(R.id.inside_icon_with_padding);
            insideIconNoPadding = itemView.findViewById(R.id.inside_icon_no_padding);
            frameLayout = itemView.findViewById(R.id.layout_frame);
        }
    }

    /**
     * Has no methods. HeadClickListener casts it to SeatAdapterCallback to reach the host.
     */
    public interface HeadClickCallback {
    }
}

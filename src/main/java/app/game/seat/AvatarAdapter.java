/*
 * Binds up to three room entries into avatar cells, each with a user picture, an optional
 * privilege frame around it and an optional privilege badge. The caller fills the public
 * defaultImage field. onBindViewHolder swaps that image in for watchers who are not the signed-in
 * user, then chooses one of two inner image views depending on whether a privilege logo exists.
 * AvatarHolder looks up its four image views once per inflated cell.
 */
package app.game.seat;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.game.bean.GameStartReturn;
import com.midalor.live.qisheng.R;

import app.game.GameApp;
import app.ui.util.ImageLoader;

import java.util.List;

public class AvatarAdapter extends RecyclerView.Adapter {

    /**
     * Read by getItemCount and onBindViewHolder. It may be null, and then the adapter reports no
     * items.
     */
    public List<GameStartReturn.RoomDataBean> rooms;
    public Context context;
    /**
     * Shown for other users who are watching. When it is null or empty, the cell falls back to the
     * bundled default drawable.
     */
    public String defaultImage;

    public AvatarAdapter(Context context, List<GameStartReturn.RoomDataBean> rooms) {
        this.context = context;
        this.rooms = rooms;
    }


    @Override
    public int getItemCount() {
        // Caps the count at three. A list of five rooms shows rooms 0 to 2, a list of two shows
        // both, and null gives zero.
        return rooms == null ? 0 : rooms.size() <= 3 ? rooms.size() : 3;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder1, int position) {

        AvatarHolder holder = (AvatarHolder) holder1;
        GameStartReturn.RoomDataBean dataBean = rooms.get(position);

        String userImg = dataBean.getUser_img();
        // Watchers other than the current user are shown with the default image
        if (!TextUtils.isEmpty(dataBean.getUser_is_watch()) && !TextUtils.isEmpty(dataBean.getUser_id())) {
            if (dataBean.getUser_is_watch().equals("1") && !dataBean.getUser_id().equals(GameApp.INSTANCE.userModel().getUserId())) {
                userImg = defaultImage;
            }
        }

        // The literal text "null" counts as a missing URL, so a server value of "null" also leads
        // to the default drawable.
        boolean notEmpty = userImg != null && !userImg.isEmpty() && !userImg.equals("null");
        if (notEmpty) {
            String img = dataBean.getPrivilege_logo();
            boolean notEmpty1 = img != null && !img.isEmpty() && !img.equals("null");
            // With a logo, the logo goes in the outer view and the picture in the padded inner
            // view so it sits inside the frame. Without one, the unpadded inner view fills the
            // cell. Every branch sets all three visibilities because a recycled holder keeps what
            // the previous item left.
            if (notEmpty1) {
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

        // The badge reuses the frame's privilege logo. INVISIBLE rather than GONE keeps its space,
        // so cells keep one size with or without a badge.
        String gradeIconUrl = dataBean.getPrivilege_logo();
        boolean isShowGradeIcon = gradeIconUrl != null && !gradeIconUrl.isEmpty() && !gradeIconUrl.equals("null");
        if (isShowGradeIcon) {
            holder.privilegeIcon.setVisibility(View.VISIBLE);
            ImageLoader.loadImage(holder.privilegeIcon, gradeIconUrl);
        } else {
            holder.privilegeIcon.setVisibility(View.INVISIBLE);
        }


    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AvatarHolder(LayoutInflater.from(context).inflate(R.layout.item_game_adapter, null));
    }

    public class AvatarHolder extends RecyclerView.ViewHolder {
        public ImageView outsideIcon;
        public ImageView insideIconWithPadding;
        public ImageView insideIconNoPadding;
        public ImageView privilegeIcon;


        public AvatarHolder(@NonNull View itemView) {
            super(itemView);
            outsideIcon = itemView.findViewById(R.id.outside_icon);
            insideIconWithPadding = itemView.findViewById(R.id.inside_icon_with_padding);
            insideIconNoPadding = itemView.findViewById(R.id.inside_icon_no_padding);
            privilegeIcon = itemView.findViewById(R.id.iv_lv_privilege);
        }
    }

}

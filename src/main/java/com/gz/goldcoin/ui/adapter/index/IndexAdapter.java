/*
 * Binds each group on the index list to a row with a banner image and, when the group has users,
 * an inner horizontal strip of overlapping avatars. bindData loads the group logo with Glide. It
 * then either hides the user block or shows the user count and puts a fresh IndexUserAdapter over
 * the group's user list into the row's inner RecyclerView. The offset callback reads the size of
 * that same list, so the list given to the inner adapter and the one used for offsets are the same
 * object.
 */
package com.gz.goldcoin.ui.adapter.index;

import android.graphics.Rect;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.bean.IndexBean;
import app.ui.adapter.AdapterListeners;
import app.ui.adapter.ItemViewHolder;
import com.gz.goldcoin.R;

import app.config.DensityUtil;

import java.util.List;

public class IndexAdapter extends AdapterListeners<IndexBean.GroupList> {

    public IndexAdapter(RecyclerView recyclerView, List<IndexBean.GroupList> list) {
        super(recyclerView, list);
    }

    @Override
    public void bindData(ItemViewHolder holder, IndexBean.GroupList data, int position) {
        ImageView mIvBg = (ImageView) holder.getView(R.id.iv_bg);
        LinearLayout mLlUser = (LinearLayout) holder.getView(R.id.ll_user);
        TextView mTvUserNum = (TextView) holder.getView(R.id.tv_user_num);

        Glide.with(getContext())
                .load(data.getGroup_logo())
                .placeholder(R.mipmap.ttl_default_banner)
                .into(mIvBg);

        // A null or empty user list hides the whole user block with GONE, so it takes no space in
        // the row.
        if (data.getUserList() != null && data.getUserList().size() > 0) {
            mLlUser.setVisibility(View.VISIBLE);
            mTvUserNum.setText(data.getUserList().size() + "");
            RecyclerView mRlvUser = (RecyclerView) holder.getView(R.id.rlv_user);
            // A new layout manager and adapter are set on every bind, so a recycled row never
            // keeps the previous group's avatars; reverse layout flips the horizontal order of the
            // avatars.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
            linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
            linearLayoutManager.setStackFromEnd(true);
            linearLayoutManager.setReverseLayout(true);
            mRlvUser.setLayoutManager(linearLayoutManager);
            mRlvUser.setAdapter(new IndexUserAdapter(mRlvUser, data.getUserList()));
            // Rows are recycled, so old decorations are removed first; otherwise each rebind would
            // stack another negative offset onto the same inner list.
            while (mRlvUser.getItemDecorationCount() > 0) {
                mRlvUser.removeItemDecorationAt(0);
            }
            // The callback reads data from this bind. With three users, positions 0 and 1 get a
            // left offset of -7dp converted to pixels, and position 2 keeps 0.
            mRlvUser.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    // Overlap the avatars, except for the last one
                    if (parent.getChildLayoutPosition(view) != data.getUserList().size() - 1)
                        outRect.left = DensityUtil.dpToPx(getContext(), -7);
                }
            });
        } else {
            mLlUser.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemLayoutResId(IndexBean.GroupList groupList, int viewType) {
        return R.layout.ttl_adapter_index;
    }
}

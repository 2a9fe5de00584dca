/*
 * Binds the personal-centre menu entries: an icon, a name, an optional verification status and an
 * update red dot. Entries are told apart by getIcon_id(), which every bind dereferences, so a null
 * id throws. The PersonalBean behind the getter and setter is kept for callers, and binding reads
 * only the entry and AppUtil.
 */
package com.gz.goldcoin.ui.adapter.person;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.bean.PersonalBean;
import app.ui.adapter.AdapterListeners;
import app.ui.adapter.ItemViewHolder;
import com.gz.goldcoin.R;
import com.gz.goldcoin.config.AppUtil;
import app.ui.util.ImageLoader;

import java.util.List;

public class PersonalAdapter extends AdapterListeners<PersonalBean.PersonalIndex> {
    public PersonalBean mPersonalBean;

    public PersonalAdapter(RecyclerView recyclerView, List<PersonalBean.PersonalIndex> list) {
        super(recyclerView, list);
    }

    public PersonalBean getmPersonalBean() {
        return mPersonalBean;
    }

    public void setmPersonalBean(PersonalBean mPersonalBean) {
        this.mPersonalBean = mPersonalBean;
    }

    @Override
    public int getItemLayoutResId(PersonalBean.PersonalIndex PersonalIndex, int viewType) {
        return R.layout.ttl_adapter_personal;
    }

    @Override
    public void bindData(ItemViewHolder holder, PersonalBean.PersonalIndex bean, int position) {
        ImageView icon = (ImageView) holder.getView(R.id.iv_icon);
        TextView title = (TextView) holder.getView(R.id.tv_name);
        TextView content = (TextView) holder.getView(R.id.tv_content);
        if (bean.getIcon_img() != null) {
            ImageLoader.INSTANCE.loadImage(icon, bean.getIcon_img());
        }
        title.setText(bean.getIcon_name());

        TextView tv_redPoint = (TextView) holder.getView(R.id.redPoint);
        // The red dot is hidden first on every bind and shown again only for the update entry, so
        // a recycled row starts without it.
        tv_redPoint.setVisibility(View.INVISIBLE);
        // The status shows only when is_authentication is non-null and the entry id is "1" or "7".
        // It reads 已认证 (verified) for "1" and 未认证 (unverified) for any other value, and every
        // other entry hides it with GONE.
        if (bean.getIs_authentication() != null) {
            if (bean.getIcon_id().equals("1") || bean.getIcon_id().equals("7")) {
                content.setVisibility(View.VISIBLE);
                if ("1".equals(bean.getIs_authentication())) {
                    content.setText("已认证");
                } else {
                    content.setText("未认证");
                }
            } else {
                content.setVisibility(View.GONE);
            }
        } else {
            content.setVisibility(View.GONE);
        }
        // Entry 8 shows a red dot when a new version is available
        if(bean.getIcon_id().equals("8")){
            // The dot needs a non-null version model whose new-version string is not empty.
            if(AppUtil.getVersionModel() !=null && !AppUtil.getVersionModel().getNewVersionStr().equals("")) {
                tv_redPoint.setVisibility(View.VISIBLE);
            }
        }
        else if(bean.getIcon_id().equals("101")){
            // Entry 101 swaps the icon for the local btn_wtfk image after any remote load has been
            // requested.
            icon.setImageResource(R.mipmap.btn_wtfk);
        }
    }
}

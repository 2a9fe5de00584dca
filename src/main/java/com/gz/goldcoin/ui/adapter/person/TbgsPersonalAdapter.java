/*
 * Binds the same personal menu entries as PersonalAdapter in a second, simpler layout that shows
 * only an icon and a name. The PersonalBean behind the getter and setter is kept for callers and
 * is not read while binding.
 */
package com.gz.goldcoin.ui.adapter.person;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.bean.PersonalBean;
import app.ui.adapter.AdapterListeners;
import app.ui.adapter.ItemViewHolder;
import com.gz.goldcoin.R;
import app.ui.util.ImageLoader;

import java.util.List;

public class TbgsPersonalAdapter extends AdapterListeners<PersonalBean.PersonalIndex> {
    public PersonalBean mPersonalBean;

    public TbgsPersonalAdapter(RecyclerView recyclerView, List<PersonalBean.PersonalIndex> list) {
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
        return R.layout.ttl_adapter_person_user_2_item;
    }

    @Override
    public void bindData(ItemViewHolder holder, PersonalBean.PersonalIndex bean, int position) {
        ImageView icon = (ImageView) holder.getView(R.id.btn_icon);
        TextView title = (TextView) holder.getView(R.id.tv_name1);

        // Entries without an image URL skip the remote load entirely.
        if (bean.getIcon_img() != null) {
            ImageLoader.INSTANCE.loadImage(icon, bean.getIcon_img());
        }
        title.setText(bean.getIcon_name());

        // Entry 101 replaces the icon with the local btn_wtfk image. getIcon_id() is dereferenced
        // here, so a null id throws.
        if (bean.getIcon_id().equals("101")) {
            icon.setImageResource(R.mipmap.btn_wtfk);
        }
    }
}

/*
 * Edit form for a delivery address: name, phone, detail text and a province–city–area picker.
 * initView fills the text fields from an AddressBean parsed from the activity intent's "data"
 * extra. initData loads the region tree from the province.json asset into three index-aligned
 * lists, and the address row opens a three-column picker over those lists that writes the chosen
 * names into addressTv. The confirm button checks the three text fields in order and stops at the
 * first empty one with a toast.
 */
package com.gz.goldcoin.ui.fragment;

import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.example.bean.AddressBean;
import com.gz.goldcoin.R;
import com.gz.goldcoin.bean.MyAddressBean;
import com.gz.goldcoin.ui.dialog.TipsDialog;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

import app.user.OnSubmitListener;
import app.ui.base.list.BaseFragment;
import app.util.AppUtils;

import org.json.JSONArray;

public class EditAddressFragment extends BaseFragment {

    /**
     * These are three parallel levels: options2Items.get(p) holds the city names of province p,
     * and options3Items.get(p).get(c) holds the areas of city c in that province. All three are
     * built together in one loop.
     */
    public ArrayList<MyAddressBean> options1Items = new ArrayList<>();
    public ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    public ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();

    public EditText nameEt;
    public EditText phoneEt;
    public EditText addressEt;
    public TextView addressTv;

    @Override
    public int getLayoutId() {
        return R.layout.ttl_fragment_edit_address;
    }

    @Override
    public void initData() {
        initJsonData();
    }

    @Override
    public boolean isRegisterEventBus() {
        return false;
    }

    @Override
    public void initListener() {
        mView.findViewById(R.id.ll_address).setOnClickListener(v -> {
            showPickerView();
        });
        mView.findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            if (AppUtils.isEmpty(nameEt.getText().toString())){
                showToast("请输入姓名");
                return;
            }
            if (AppUtils.isEmpty(phoneEt.getText().toString())){
                showToast("请输入手机号码");
                return;
            }
            if (AppUtils.isEmpty(addressEt.getText().toString())){
                showToast("请输入详细地址");
                return;
            }
        });
        mView.findViewById(R.id.ll_delete_address).setOnClickListener(v -> {
            TipsDialog dialog = new TipsDialog(getActivity(),"提示","确定删除吗?","确定");
            dialog.show();
            dialog.setOnClickSubmitListener(new OnSubmitListener() {
                @Override
                public void onSubmit() {
                    showToast("确定删除");
                }
            });
        });
    }

    @Override
    public void initView() {
        nameEt = mView.findViewById(R.id.et_name);
        phoneEt = mView.findViewById(R.id.et_phone);
        addressEt = mView.findViewById(R.id.et_address_detail);
        addressTv = mView.findViewById(R.id.tv_address);

        AddressBean data = AppUtils.fromJson(getActivity().getIntent().getStringExtra("data"),AddressBean.class);
        // When parsing the extra yields null, the fields are left empty.
        if (data != null){
            nameEt.setText(data.getName());
            phoneEt.setText(data.getPhone());
            addressEt.setText(data.getAddress());
        }
    }

    private void initJsonData() {

        String JsonData = "";
        try {
            InputStream is = getActivity().getResources().getAssets().open("province.json");
            // The size from available() is used as the whole asset and read in one call. If
            // opening or reading throws, JsonData stays as initialised and parseData gets no
            // usable array.
            byte[] b = new byte[is.available()];
            is.read(b);
            is.close();
            JsonData = new String(b);
        } catch (IOException e){
            e.printStackTrace();
        }

        /**
         * 添加省份数据
         */
        ArrayList<MyAddressBean> jsonBean = parseData(JsonData);
        // options2Items and options3Items are appended to rather than replaced, so this method
        // must run only once per fragment to stay aligned with options1Items.
        options1Items = jsonBean;

        for (int i = 0; i < jsonBean.size(); i++){//遍历省份
            ArrayList<String> cityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> province_AreaList = new ArrayList<>();//该省的所有地区列表（第三极）

            for (int c = 0; c < jsonBean.get(i).getCity().size(); c++){//遍历该省份的所有城市
                String cityName = jsonBean.get(i).getCity().get(c).getName();
                cityList.add(cityName);//添加城市

                ArrayList<String> city_AreaList = new ArrayList<>();//该城市的所有地区列表

                //如果无地区数据，添加空字符串
                if (jsonBean.get(i).getCity().get(c).getArea() == null
                        || jsonBean.get(i).getCity().get(c).getArea().size() == 0) {
                    // A city with a null or empty area list gets a single "" entry so the third
                    // column still has an item at index 0. For example, a city with no areas
                    // yields [""], and the picked text then ends after the city name and two
                    // spaces.
                    city_AreaList.add("");
                }else {
                    city_AreaList.addAll(jsonBean.get(i).getCity().get(c).getArea());
                }
                province_AreaList.add(city_AreaList);//添加该省所有地区数据
            }

            /**
             * 添加城市数据
             */
            options2Items.add(cityList);

            /**
             * 添加地区数据
             */
            options3Items.add(province_AreaList);
        }
    }

    private void showPickerView() {// 弹出选择器
        // 条件选择器
        OptionsPickerView pvCustomOptions = new OptionsPickerBuilder(getActivity(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = options1Items.get(options1).getPickerViewText()
                        + "  " + options2Items.get(options1).get(option2)
                        + "  " + options3Items.get(options1).get(option2).get(options3);
                // The three indexes pick a province, a city within it and an area within that
                // city. Their names are joined with two spaces, e.g. "A  B  C".
                addressTv.setText(tx);
            }
        })
                .setTitleText("地址选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .build();

        //添加数据源
        // Everything starts at index 0. The second list shows options2Items.get(0) and the third
        // shows options3Items.get(0).get(0), so at least one province with one city must be
        // loaded.
        pvCustomOptions.setPicker(options1Items, options2Items, options3Items);

        // 显示选择器
        pvCustomOptions.show();

    }

    public ArrayList<MyAddressBean> parseData(String result) {//JSON 解析
        ArrayList<MyAddressBean> detail = new ArrayList<>();
        try {
            // Text that is not a JSON array throws here, and the method returns an empty list.
            JSONArray data = new JSONArray(result);
            com.google.gson.Gson gson = new com.google.gson.Gson();
            for (int i = 0; i < data.length(); i++) {
                // optJSONObject returns null for a non-object element. The resulting
                // NullPointerException is caught below, which ends the loop and keeps the entities
                // parsed so far.
                MyAddressBean entity = gson.fromJson(data.optJSONObject(i).toString(), MyAddressBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return detail;
    }

}

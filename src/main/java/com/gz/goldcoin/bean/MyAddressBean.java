/*
 * Holds one entry of a nested address list: a top-level name with its cities, and each city with a
 * list of area names. getPickerViewText returns the same name as getName, so a picker fed these
 * objects shows the top-level name.
 */
package com.gz.goldcoin.bean;

import java.util.List;

import com.contrarywind.interfaces.IPickerViewData;

public class MyAddressBean implements IPickerViewData {

    public String name;
    public List<CityBean> city;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<CityBean> getCity() {
        return city;
    }

    public void setCity(List<CityBean> city) {
        this.city = city;
    }

    @Override
    public String getPickerViewText() {
        return name;
    }

    public static class CityBean {

        public String name;
        public List<String> area;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<String> getArea() {
            return area;
        }

        public void setArea(List<String> area) {
            this.area = area;
        }
    }
}

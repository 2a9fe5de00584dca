/*
 * Plain holder of one delivery address; only main has a setter.
 */
package com.example.bean;

/**
 * A delivery address; main marks the default one.
 */
public class AddressBean {
    public String name;
    public String phone;
    public String address;
    public boolean main;

    public AddressBean(String name, String phone, String address, boolean main) {
        this.name = name;
        this.phone = phone;
        this.address = address;
        this.main = main;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getAddress() {
        return address;
    }

    public boolean isMain() {
        return main;
    }

    /**
     * setMain just sets the flag; nothing here clears main on other addresses, so keeping one
     * default is the caller's job.
     */
    public void setMain(boolean main) {
        this.main = main;
    }
}

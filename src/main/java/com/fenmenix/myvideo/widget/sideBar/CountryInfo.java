/*
 * Plain holder for one country row: an id, the dialling code without a plus sign, the display
 * name, and the index letter. CountryListAdapter groups rows by that letter and scrolls to them by
 * it.
 */
package com.fenmenix.myvideo.widget.sideBar;

/**
 * 国家: dialling code (number), name, and the index letter it is listed under (code).
 */
public class CountryInfo {

    private int id;
    private String number;
    private String name;
    private String code;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}

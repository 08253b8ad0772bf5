/*
 * Plain holder for a province, city and area, each with a name, a code and a URL. Every field has
 * a setter, but getters exist only for cityName, cityCode and areaCode.
 */
package com.garmetro.ybjkone.bean;

/**
 * 省、市、区三级地区信息（名称、代码、URL）
 */
public class AreaBean {

    /**
     * Fields start null and hold whatever string the setter receives; no format is checked.
     */
    private String provinceName;
    private String provinceCode;
    private String provinceUrl;
    private String cityName;
    private String cityCode;
    private String cityUrl;
    private String areaName;
    private String areaCode;
    private String areaUrl;

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public void setProvinceUrl(String provinceUrl) {
        this.provinceUrl = provinceUrl;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setCityUrl(String cityUrl) {
        this.cityUrl = cityUrl;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public void setAreaUrl(String areaUrl) {
        this.areaUrl = areaUrl;
    }
}

/*
 * Carries a user's verification submission: personal and company status codes as ints, a business
 * name, licence and ID-card file locations, an ID number and a name. Each field has only a plain
 * getter and setter, with no conversion, so nothing here checks values or ranges.
 */
package cn.velbetra.land.model.bean;

import java.io.Serializable;

public class AuthenticationInfo implements Serializable {
    /**
     * 认证类型
     */
    private int personalAuth;

    /**
     * 企业认证
     */
    private int companyCertifi;

    private String businessName;
    /**
     * 工商营业执照文件地址
     */
    private String licenseUrl;
    /**
     * 身份证照片地址
     */
    private String idCardUrls;
    /**
     * 身份证号码
     */
    private String IDNumber;

    private String name;

    public void setBusinessName(String businessName) {
        this.businessName = businessName;
    }

    public void setCompanyCertifi(int companyCertifi) {
        this.companyCertifi = companyCertifi;
    }

    /**
     * Stored exactly as given; no format check on the number is made here.
     */
    public void setIDNumber(String IDNumber) {
        this.IDNumber = IDNumber;
    }

    public void setIdCardUrls(String idCardUrls) {
        this.idCardUrls = idCardUrls;
    }

    public void setLicenseUrl(String licenseUrl) {
        this.licenseUrl = licenseUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPersonalAuth(int personalAuth) {
        this.personalAuth = personalAuth;
    }

    public int getPersonalAuth() {
        return personalAuth;
    }

    public int getCompanyCertifi() {
        return companyCertifi;
    }

    public String getLicenseUrl() {
        return licenseUrl;
    }

    public String getIdCardUrls() {
        return idCardUrls;
    }

    public String getBusinessName() {
        return businessName;
    }

    public String getIDNumber() {
        return IDNumber;
    }

    public String getName() {
        return name;
    }
}

// Stands in for the maker's commonlib util.oaid.OaidBean (the OAID from each source). Small working replacement.
package com.smart.system.commonlib.util.oaid;

public class OaidBean {
    private String oaidFromMSA;
    private String oaidFromHonor;

    public OaidBean() {
    }

    public OaidBean(String oaidFromMSA) {
        this.oaidFromMSA = oaidFromMSA;
    }

    public String getOaidFromMSA() {
        return oaidFromMSA;
    }

    public void setOaidFromMSA(String oaidFromMSA) {
        this.oaidFromMSA = oaidFromMSA;
    }

    public void setOaidFromHonor(String oaidFromHonor) {
        this.oaidFromHonor = oaidFromHonor;
    }

    @Override
    public String toString() {
        return "OaidBean{oaidFromMSA=" + oaidFromMSA + ", oaidFromHonor=" + oaidFromHonor + "}";
    }
}

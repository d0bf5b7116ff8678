// Stands in for the maker's commonlib util.oaid.OaidCertBean (the server's certificate answer, Base64 PEM). Small working replacement.
package com.smart.system.commonlib.util.oaid;

public class OaidCertBean {
    public String cert;

    @Override
    public String toString() {
        return "OaidCertBean{cert=" + (cert == null ? null : cert.length() + " chars") + "}";
    }
}

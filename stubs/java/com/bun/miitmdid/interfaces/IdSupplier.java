// Stands in for the MSA OAID SDK's IdSupplier (the ids a device gives). Plain stand-in.
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    boolean isSupported();

    boolean isLimited();

    String getOAID();

    String getVAID();

    String getAAID();
}

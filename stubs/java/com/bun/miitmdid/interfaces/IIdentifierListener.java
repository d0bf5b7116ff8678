// Stands in for the MSA OAID SDK's IIdentifierListener (answer of InitSdk). Plain stand-in.
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {
    void onSupport(IdSupplier idSupplier);
}

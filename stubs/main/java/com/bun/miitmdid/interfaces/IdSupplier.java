// Stand-in for the MSA device identifier SDK (com.bun.miitmdid), which no registry here serves:
// the ids the device's identifier service supplies.
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    boolean isSupported();

    boolean isLimited();

    String getOAID();

    String getVAID();

    String getAAID();
}

// Stand-in for the MSA device identifier SDK (com.bun.miitmdid), which no registry here serves:
// the listener that receives the supplied ids.
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {
    void onSupport(IdSupplier supplier);
}

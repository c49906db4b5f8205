// Stand-in for the Android-OAID library (com.github.gzuliyujiang.oaid), which no registry here
// serves: the answer of an OAID lookup.
package com.github.gzuliyujiang.oaid;

public interface IGetter {
    void onOAIDGetComplete(String result);

    void onOAIDGetError(Exception error);
}

/*
 * Plain serializable holder for client display options: accreditation is on by default,
 * orientation defaults to portrait, and toString reports only the orientation.
 */
package com.lib.feiyou.sdk;

import java.io.Serializable;

public class TeltaDexConfig implements Serializable {

    private static final long serialVersionUID = 1L;

    private boolean isDebug;
    /**
     * Starts true, so accreditation stays enabled unless a caller switches it off.
     */
    private boolean openAccredit = true;
    private boolean isLandscape;

    public boolean isOpenAccredit() {
        return openAccredit;
    }

    public void setOpenAccredit(boolean openAccredit) {
        this.openAccredit = openAccredit;
    }

    public boolean isLandscape() {
        return isLandscape;
    }

    public void setLandscape(boolean landscape) {
        this.isLandscape = landscape;
    }

    @Override
    public String toString() {
        return "显示模式:" + (isLandscape ? "横屏" : "竖屏");
    }
}

/*
 * Keeps one process-wide manager that holds at most one FloatBallMgr, creating it in showFloatMenu
 * and tearing it down in hideFloatMenu. setPointShow forwards to the ball when one exists, and
 * hideFloatMenu also removes pointRunnable from pointHandler once that handler has been set.
 */
package com.zendeno.feiyousdk.widget;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.zendeno.feiyousdk.widget.Float.FloatBallMgr;

public class FloatMenuManager {

    private static FloatMenuManager mFloatMenuManager = null;
    public static Handler pointHandler;
    public static Runnable pointRunnable;
    private static final int delay = 300000;

    private boolean register = false;
    private static String Tag="showPoint";
    private FloatBallMgr floatBallMgr;

    private FloatMenuManager() {
    }

    /**
     * Creates the manager on first call, checking again under the class lock.
     */
    public static FloatMenuManager getInstance() {
        if (mFloatMenuManager == null) {
            synchronized (FloatMenuManager.class) {
                if (mFloatMenuManager == null) {
                    mFloatMenuManager = new FloatMenuManager();
                }
            }
        }
        return mFloatMenuManager;
    }

    /**
     * A ball already held is kept, even one built from a context with no activity behind it, until
     * hideFloatMenu clears it.
     */
    public void showFloatMenu(Context context) {
        if (floatBallMgr==null){
            floatBallMgr=new FloatBallMgr(context);
        }
    }

    private void checkPoint(final Context mContext) {
        Log.e(Tag,"查询红点显示------------");

    }

    public void hideFloatMenu() {
        if (floatBallMgr!=null) {
            floatBallMgr.removeFloatball();
            // Nulling the field lets the next showFloatMenu build a fresh ball.
            floatBallMgr = null;
        }
        Log.e(Tag,"移除pointRunnable------------");
        if (pointHandler!=null)
            pointHandler.removeCallbacks(pointRunnable);
    }

    public void setPointShow(){
        Log.e(Tag,"显示红包红点------------");
        // Does nothing when no ball is held.
        if (floatBallMgr!=null)
            floatBallMgr.showPoint();
    }

    public void setRegister(boolean isRegsiter){
        this.register = isRegsiter;
    }
}

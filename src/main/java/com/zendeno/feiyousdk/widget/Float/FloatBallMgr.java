/*
 * Shows a draggable floating ball as an overlay window in an activity and docks it to the nearer
 * side edge. initFloatBall reads the screen size, builds the window parameters and view tree, adds
 * the view to the activity's window manager and starts the hide timer. Touches on the root view
 * drag the ball, snap it to the left or right edge on release and restart that timer. Every three
 * seconds a Timer thread posts a message to the handler, which on its first delivery after each
 * restart pushes the ball partly past its edge. A click opens the Agreement activity and hides
 * both point views, and removeFloatball tears the window and timer down.
 */
package com.zendeno.feiyousdk.widget.Float;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zendeno.feiyousdk.ui.Agreement;
import com.zendeno.feiyousdk.utils.CommonUtil;
import com.zendeno.feiyousdk.utils.ResourceUtils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Acts as its own touch, click, long-click and handler-callback target, so all gesture and timer
 * state lives in these fields.
 */
public class FloatBallMgr implements
        View.OnTouchListener, View.OnClickListener, Handler.Callback ,View.OnLongClickListener{

    private final static String TAG = FloatBallMgr.class.getSimpleName();
    /**
     * Message code posted by the timer task and checked in handleMessage; removeFloatball drops
     * queued messages with this code.
     */
    private final int HANDLER_TYPE_HIDE_LOGO = 100;
    static FloatBallMgr sInstance;
    private FrameLayout rootFloatView;
    private RelativeLayout mFloatLogoFra;
    private ImageView mFloatball;
    private ImageView mFloatLoaderImv;
    private ImageView mFloatLoaderImvRight;
    private RelativeLayout floatLeft;
    Activity mActivity;
    WindowManager mWM;
    WindowManager.LayoutParams mWMParams;
    private float mTouchStartX;
    private float mTouchStartY;
    int mWidthPixels;
    int mHeightPixels;
    /**
     * Side chosen on the last ACTION_UP; it picks the gravity in resetLogoSize, the margin to
     * shift in handleMessage and which point view showPoint reveals.
     */
    private boolean mIsRight; // 默认靠左
    /**
     * Armed by timerForHide and cleared by the first HIDE_LOGO message handled, so the repeating
     * timer docks the ball only once per restart.
     */
    private boolean isInitingLoader; // 是否开始初始化加载图片
    private AlertDialog isShowDialog = null; // 是否显示图层
    /**
     * Whether showLeft and showRight make a point view visible; onClick clears it and showPoint
     * sets it again.
     */
    private boolean isShowPint = true;
    private boolean mIsMoved; // 本次触摸是否拖动过

    /**
     * logo隐藏时的handler
     */
    private Handler mHander;

    /**
     * Created in initFloatBall and nulled in removeFloatball; timerForHide schedules nothing while
     * it is null.
     */
    private Timer mTimer;
    /**
     * Current repeating task; timerForHide replaces it and removeTimerTask cancels it on every
     * touch event.
     */
    private TimerTask mTimerTask;
    private RelativeLayout floatRight;

    public FloatBallMgr() {
        super();
    }

    /**
     * Resolves the activity behind the context, so a null or non-activity context leaves the ball
     * unbuilt.
     */
    public FloatBallMgr(Context context) {
        super();
        initFloatBall(scanForActivity(context));
    }

    /**
     * Lazily creates the shared instance with the no-argument constructor, which builds no view,
     * so initFloatBall must run on it before showPoint or any listener is used.
     */
    public static FloatBallMgr getInstance() {
        if (sInstance == null) {
            sInstance = new FloatBallMgr();
        }
        return sInstance;
    }

    /**
     * Follows getBaseContext through ContextWrapper layers until an Activity turns up; returns
     * null for null or for a chain that ends in a non-wrapper.
     */
    private static Activity scanForActivity(Context cont) {
        if (cont == null)
            return null;
        else if (cont instanceof Activity)
            return (Activity) cont;
        else if (cont instanceof ContextWrapper)
            return scanForActivity(((ContextWrapper) cont).getBaseContext());
        return null;
    }

    public void initFloatBall(Activity activity) {
        if (activity == null) {
            return;
        }
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        mActivity = activity;
        mWM = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        // Screen size is read before initParams, which places the ball at 3/7 of the height, and
        // before any touch, which snaps against half the width.
        mWM.getDefaultDisplay().getMetrics(dm);
        mWidthPixels = dm.widthPixels;
        mHeightPixels = dm.heightPixels;
        // Handler(this) binds to the calling thread's looper, so HIDE_LOGO messages sent from the
        // Timer thread run handleMessage on that thread.
        mHander = new Handler(this);
        // The activity's own window manager replaces the system-service one for adding, updating
        // and removing the view.
        mWM = mActivity.getWindowManager();
        initParams();
        createView();
        // Needs both initParams and createView to have run first, for the params and the root
        // view.
        mWM.addView(rootFloatView, mWMParams);
        // The timer has to exist before timerForHide, which schedules nothing while mTimer is
        // null.
        mTimer = new Timer();
        timerForHide();
    }


    /**
     * Re-enables the point and shows the one away from the docked edge: docked right shows the
     * left point view, docked left shows the right one.
     */
    public void showPoint(){
        isShowPint=true;
        if (mIsRight) {
            Log.e("showPint","---Left showPoint----");
            showLeft();
        }
        else {
            Log.e("showPint","---Right showPoint----");
            showRight();
        }
    }

    /**
     * 找到要显示的View的布局
     *
     * @return
     */
    private View createView() {
        // 主界面容器
        rootFloatView = new FrameLayout(mActivity);
        // The root container is 48dp square and centred; the inflated ball gets the same size and
        // its image 45dp.
        FrameLayout.LayoutParams params = ResourceUtils.createLayoutParams(
                CommonUtil.dip2px(mActivity,48),
                CommonUtil.dip2px(mActivity,48));
        params.gravity = Gravity.CENTER;
        rootFloatView.setLayoutParams(params);
        LayoutInflater inflater=LayoutInflater.from(mActivity);

        // 悬浮球
        mFloatLogoFra = (RelativeLayout) inflater.inflate(ResourceUtils.
                getLayoutId(mActivity,"fy_float"),null);
        RelativeLayout.LayoutParams params2 = ResourceUtils.createRelativeLayoutParams(
                CommonUtil.dip2px(mActivity,48),
                CommonUtil.dip2px(mActivity,48));
        mFloatLogoFra.setLayoutParams(params2);
        floatLeft = mFloatLogoFra.findViewById(ResourceUtils.getId(mActivity,"rl_float_left"));
        mFloatball = mFloatLogoFra.findViewById(ResourceUtils.getId(mActivity, "cs_iv_float"));
        RelativeLayout.LayoutParams imgLp = ResourceUtils.createRelativeLayoutParams(
                CommonUtil.dip2px(mActivity,45),
                CommonUtil.dip2px(mActivity,45));
        mFloatball.setLayoutParams(imgLp);
        mFloatball.setScaleType(ImageView.ScaleType.FIT_CENTER);
        mFloatLoaderImv = mFloatLogoFra.findViewById(ResourceUtils.getId(mActivity,"iv_float_point"));
        mFloatLoaderImvRight = mFloatLogoFra.findViewById(ResourceUtils.getId(mActivity,"iv_float_point_right"));
        // The ball starts on the left edge, so its right-hand point is shown when enabled.
        if (isShowPint)
            showRight();

        // Entrance animation grows the ball from half size and half opacity to full over 500 ms,
        // accelerating.
        AnimationSet animationSet = new AnimationSet(true);
        // The scale pivots on the bottom-left corner (x 0, y 1.0).
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.5F, 1.0F, 0.5F, 1.0F, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.5F, 1.0F);
        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(alphaAnimation);
        animationSet.setDuration(500);
        animationSet.setInterpolator(new AccelerateInterpolator());
        animationSet.setFillAfter(false);
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                Animation rotaAnimation = new RotateAnimation(0.0f, 360.0f,
                        Animation.RELATIVE_TO_PARENT, 0.5f,
                        Animation.RELATIVE_TO_PARENT, 0.5f);
                LinearInterpolator lir = new LinearInterpolator();//线性
                rotaAnimation.setInterpolator(lir);
                rotaAnimation.setRepeatCount(Animation.INFINITE);
                rotaAnimation.setDuration(800);
                rotaAnimation.setRepeatMode(Animation.RESTART);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        mFloatLogoFra.startAnimation(animationSet);

        // With clipping off, children may draw outside their parent's bounds, as the ball does
        // when handleMessage gives it a negative margin.
        mFloatLogoFra.setClipChildren(false);
        mFloatLogoFra.setClipToPadding(false);
        rootFloatView.setClipChildren(false);
        rootFloatView.setClipToPadding(false);
        rootFloatView.addView(mFloatLogoFra);
        // All three listeners sit on the root view, so drags and clicks anywhere in the 48dp area
        // reach this class.
        rootFloatView.setOnTouchListener(this);
        rootFloatView.setOnClickListener(this);
        rootFloatView.setOnLongClickListener(this);
        // Measured with unspecified specs so the view has a size before the window manager lays it
        // out.
        rootFloatView.measure(View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED));
        return rootFloatView;
    }

    private void initParams() {
        mWMParams = new WindowManager.LayoutParams();
        mWMParams.type = WindowManager.LayoutParams.LAST_APPLICATION_WINDOW;
        mWMParams.format = PixelFormat.TRANSLUCENT; // 支持半透明
        // Not focusable, so key input stays with the activity; watch-outside-touch lets the window
        // receive outside-touch events.
        mWMParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
        mWMParams.gravity = Gravity.LEFT | Gravity.TOP;// 调整悬浮窗口至左上角
        // 以屏幕左上角为原点，设置x、y初始值
        mWMParams.x = 0;
        // On a 1920-pixel-high screen the ball starts at y = 1920*3/7 = 822 px from the top, on
        // the left edge.
        mWMParams.y = mHeightPixels * 3 / 7;
        // 设置悬浮窗口长宽数据
        mWMParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        mWMParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Any touch cancels the pending hide task; ACTION_UP starts a new one.
        removeTimerTask();
        int x = (int) event.getRawX();
        int y = (int) event.getRawY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The start point is in view-local coordinates, while the window is moved with raw
                // screen coordinates.
                mTouchStartX = event.getX();
                mTouchStartY = event.getY();
                mIsMoved = false;
                // Undoes handleMessage's edge shift by giving the ball fresh zero-margin params on
                // its current side.
                resetLogoSize();
                mWMParams.alpha = 1.0f;
                mWM.updateViewLayout(v, mWMParams);
                break;
            case MotionEvent.ACTION_MOVE:
                float mi = event.getX();
                float mj = event.getY();
                // A move counts only when both axes differ from the start by more than 3 px, so a
                // purely horizontal or vertical slide is ignored.
                if (!(Math.abs(mTouchStartX - mi) > 3 && Math
                        .abs(mTouchStartY - mj) > 3)) {
                    break; // 避免移动太慢,移动参差要求，此处可调整灵敏度
                }
                // With gravity left|top, the window's top-left corner goes to the finger's raw
                // position.
                mWMParams.x = x;
                mWMParams.y = y;
                mIsMoved = true;
                mWM.updateViewLayout(v, mWMParams);
                break;
            case MotionEvent.ACTION_UP:
                // Snaps to the nearer edge: on a 1080-pixel-wide screen x = 600 is at least 540,
                // so x becomes 1080 and mIsRight true; x = 300 goes to 0.
                if (mWMParams.x >= mWidthPixels / 2) {
                    mWMParams.x = mWidthPixels;
                    mIsRight = true;
                } else if (mWMParams.x < mWidthPixels / 2) {
                    mIsRight = false;
                    mWMParams.x = 0;
                }
                // logo消失计时器
                timerForHide();
                mWM.updateViewLayout(v, mWMParams);
                break;
        }
        // A touch that moved the ball is consumed, so only a touch that did not lets the click and
        // long-click listeners fire.
        return mIsMoved;
    }

    /**
     * With isShowPint cleared, showRight then showLeft leave both point views invisible before the
     * Agreement activity opens with its type extra.
     */
    @Override
    public void onClick(View v) {
        isShowPint = false;
        showRight();
        showLeft();
        Intent intent = new Intent(mActivity, Agreement.class);
        intent.putExtra("type","kf");
        mActivity.startActivity(intent);

    }

    /**
     * Returning true consumes the long press, so it does nothing and no click follows it.
     */
    @Override
    public boolean onLongClick(View view) {
        return true;
    }

    @Override
    public boolean handleMessage(Message m) {
        switch (m.what) {
            case HANDLER_TYPE_HIDE_LOGO:
                // Only the first message after each timerForHide acts; later repeats of the 3 s
                // timer fall through until a touch re-arms it.
                if (!isInitingLoader) {
                    break;
                }
                isInitingLoader = false;
                FrameLayout.LayoutParams flp = (FrameLayout.LayoutParams) mFloatLogoFra
                        .getLayoutParams();
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mFloatLoaderImv
                        .getLayoutParams();
                // rWidth is two fifths of the ball width: a 135 px ball has 54 px pushed past the
                // edge.
                int rWidth = flp.width*2/5;
                if (mIsRight) {
                    // The margin checks stop an already shifted ball from shifting again; on the
                    // right a negative right margin pushes it past the edge and the left point is
                    // shown.
                    if (flp.rightMargin <= 0) {
                        showLeft();
                        flp.setMargins(0,0,-rWidth,0);
                        mFloatLogoFra.setLayoutParams(flp);
                    }
                } else {
                    // On the left a negative left margin pushes it past the left edge and the
                    // right point is shown.
                    if (flp.leftMargin >= 0) {
                        flp.setMargins(-rWidth,0,0,0);
                        mFloatLogoFra.setLayoutParams(flp);
                        showRight();
                    }
                }

                // After removeFloatball mWM is null, so a late message leaves the removed view
                // alone and returns false.
                if (mWM == null) {
                    return false;
                }
                mWM.updateViewLayout(rootFloatView, mWMParams);
                break;
        }
        return true;
    }

    /**
     * Shows the right point only while isShowPint is set and always hides the left one; showLeft
     * mirrors this.
     */
    private void showRight(){
        if (isShowPint)
            mFloatLoaderImvRight.setVisibility(View.VISIBLE);
        else
            mFloatLoaderImvRight.setVisibility(View.INVISIBLE);
        mFloatLoaderImv.setVisibility(View.INVISIBLE);
    }

    private void showLeft(){
        if (isShowPint)
            mFloatLoaderImv.setVisibility(View.VISIBLE);
        else
            mFloatLoaderImv.setVisibility(View.INVISIBLE);
        mFloatLoaderImvRight.setVisibility(View.INVISIBLE);
    }

    private FrameLayout.LayoutParams getImageViewLayoutParams() {
        FrameLayout.LayoutParams imgLp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        imgLp.gravity = Gravity.CENTER;
        return imgLp;
    }

    /**
     * 每3s通知handler一次,由handler判断当前状态及边界值决定是否需要将logo贴边
     */
    private void timerForHide() {
        isInitingLoader = true;
        // The previous task is cancelled so that only one repeating task posts messages.
        if (mTimerTask != null) {
            try {
                mTimerTask.cancel();
                mTimerTask = null;
            } catch (Exception e) {
            }
        }
        mTimerTask = new TimerTask() {

            @Override
            public void run() {
                // Runs on the Timer thread, so the work is handed to mHander rather than touching
                // views here.
                Message message = mHander.obtainMessage();
                message.what = HANDLER_TYPE_HIDE_LOGO;
                mHander.sendMessage(message);
            }
        };
        if (isInitingLoader && mTimer != null) {
            // First run after 3 s, then every 3 s.
            mTimer.schedule(mTimerTask, 3000, 3000);
        }
    }

    /**
     * Cancels without rescheduling; the Timer itself stays alive for the next timerForHide.
     */
    private void removeTimerTask() {
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
    }

    /**
     * 移除当前浮球
     */
    public void removeFloatball() {
        // Queued HIDE_LOGO messages are dropped so handleMessage does not act on the removed view.
        if (mHander != null) {
            mHander.removeMessages(HANDLER_TYPE_HIDE_LOGO);
        }
        if (mTimer != null) {
            // Ends the timer thread and its repeating task with the ball.
            mTimer.cancel();
            mTimer = null;
        }
        if (mWM != null) {
            if (rootFloatView != null) {
                mWM.removeView(rootFloatView);
            }
            // Nulling mWM makes a second call skip removeView.
            mWM = null;
        }
    }

    /**
     * 重置悬浮球,恢复原来的位置及样式
     */
    private void resetLogoSize() {

        // Fresh 45dp params carry no margins, which clears the negative margin set by
        // handleMessage; the gravity keeps the ball on its docked side.
        FrameLayout.LayoutParams params = ResourceUtils
                .createLayoutParams(
                        CommonUtil.dip2px(mActivity, 45),
                        CommonUtil.dip2px(mActivity, 45));
        if (mIsRight) {
            params.gravity = Gravity.RIGHT;
        } else {
            params.gravity = Gravity.LEFT;
        }
        mFloatLogoFra.setLayoutParams(params);
        mFloatLogoFra.setPadding(0, 0, 0, 0);

    }

}

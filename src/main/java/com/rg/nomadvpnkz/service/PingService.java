/*
 * Drives the ping button: pressing shrinks the card and vibrates, releasing grows it back and
 * hands a callback to the end-of-animation listener that starts a background refresh. The refresh
 * recomputes stats and load, pings every pool, then updates the server list and stops the loading
 * animation. setView and setRecycler must be called before start, which binds the card holder and
 * installs the touch listener.
 */
package com.rg.nomadvpnkz.service;

import util.ViewHelper;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import vibration.VibrationPatterns;

import pool.ServerPoolHolder;

import base.ServiceBase;

import app.ui.connect.AnimationEndListener;

import app.ping.HeightAnimatorListener;
import app.ping.PingAnimationTask;
import app.ping.PingCardHolder;
import app.ping.ServerListAdapter;
import app.ping.StartCallback;

public class PingService extends ServiceBase {
    private Handler handler;
    private View view;
    private ServerListAdapter recycler;
    private PingCardHolder buttonPing;

    public PingService() {
        // The no-argument Handler binds to the looper of the constructing thread, so the service
        // must be created on a thread with a looper; list updates are posted there.
        this.handler = new Handler();
    }

    private void pingServers(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                PingRunnable pingRunnable = new PingRunnable();
                pingRunnable.setAfter(new RunAfterInterface() {
                    @Override
                    public void runAfterMethod() {
                        // Runs on the ping worker thread after all ping tasks ended or timed out;
                        // both steps post to handlers instead of touching views directly.
                        updateServerPing();
                        stopAnimationLoad();
                    }
                });

                // One worker runs StatsRunnable, LoadRunnable and PingRunnable in that order, so
                // pings start only after load has been rated.
                ExecutorService executor = Executors.newFixedThreadPool(1);

                executor.submit(new StatsRunnable());
                executor.submit(new LoadRunnable());
                executor.submit(pingRunnable);
                // The worker ends once the submitted tasks have run.
                executor.shutdown();
            }
        }).start();
    }

    private void stopAnimationLoad(){
        buttonPing.handler.post(new PingAnimationTask(buttonPing, 1));
    }

    private void updateServerPing(){
        // notify the adapter on the handler's thread
        handler.post(new Runnable() {
            @Override
            public void run() {
                // update recycler view
                int listSize = ServerPoolHolder.getInstance().pools.size();
                // Marks listSize rows starting at position 1 as changed, leaving position 0
                // untouched.
                recycler.notifyItemRangeChanged(1, listSize);
            }
        });
    }


    /**
     * Pixel sizes are density times dp, truncated: at density 2.75, 50dp is 137 px and 44dp is 121
     * px.
     */
    public void actionDown(){
        // shrink the button from 50dp to 44dp
        ValueAnimator animator = ValueAnimator.ofInt(
                (int) (ViewHelper.appContext.getResources().getDisplayMetrics().density * 50.0F),
                (int) (ViewHelper.appContext.getResources().getDisplayMetrics().density * 44.0F));
        animator.addUpdateListener(new HeightAnimatorListener(buttonPing, 0));
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(animator);
        animatorSet.setDuration(200L);
        animatorSet.start();

        // short vibration on press
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Zero delay then 25 ms of vibration; -1 means the pattern does not repeat.
            long[] pattern = {0L, 25L};
            Vibrator vibrator = (Vibrator) ViewHelper.appContext.getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator.hasVibrator()) {
                if (vibrator.hasAmplitudeControl()) {
                    vibrator.vibrate(VibrationPatterns.createTapEffect());
                } else {
                    vibrator.vibrate(pattern, -1);
                }
            }
        } else {
            ((Vibrator) ViewHelper.appContext.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(25);
        }
    }

    public void actionUp(){
        StartCallback c_up = new StartCallback() {
            @Override
            public void startCallback() {
                buttonPing.handler.post(new PingAnimationTask(buttonPing, 0));
                pingServers();
            }
        };

        // grow the button back from 44dp to 50dp, then start pinging
        int fullHeight = (int) (ViewHelper.appContext.getResources().getDisplayMetrics().density * 50.0F);
        ValueAnimator animator = ValueAnimator.ofInt(
                (int) (ViewHelper.appContext.getResources().getDisplayMetrics().density * 44.0F),
                fullHeight);
        animator.addUpdateListener(new HeightAnimatorListener(buttonPing, 1));
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(animator);
        animatorSet.setDuration(200L);
        // c_up is handed to AnimationEndListener rather than called here, so pinging starts from
        // that listener, not from this method.
        animatorSet.addListener(new AnimationEndListener(buttonPing, 1, c_up));
        animatorSet.start();
    }


    public View.OnTouchListener listener(){
        return new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    actionDown();
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    actionUp();
                }
                // Returning true consumes the gesture, which keeps ACTION_UP coming to this
                // listener after ACTION_DOWN.
                return true;
            }
        };
    }

    public void setRecycler(ServerListAdapter recycler) {
        this.recycler = recycler;
    }

    public void setView(View view) {
        this.view = view;
    }

    public void start(){
        // Needs the view from setView; the holder's card receives the touch listener.
        buttonPing = new PingCardHolder(view);
        buttonPing.card.setOnTouchListener(listener());
    }
}

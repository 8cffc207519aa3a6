/*
 * Starts the lock screen service in response to broadcasts, driven by audio focus. When the lock
 * screen setting is on, each broadcast requests voice-call focus and starts the service when focus
 * is granted at once, regained, lost for good, or lost with ducking allowed. A transient loss
 * instead checks 100 ms later whether the phone is ringing or in a call and, if so, turns the lock
 * screen off. When the setting is off, any broadcast turns the lock screen off instead of
 * requesting focus.
 */
package com.elralio.app.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import com.elralio.app.services.LockScreenService;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import unnamed.AddressListManager;
import unnamed.AppUtils;
import unnamed.Logger2;

public class LockScreenReceiver extends BroadcastReceiver {
    /**
     * Set on each enabled broadcast before the focus request; the delayed call-state check reads
     * this field, not a local copy.
     */
    public AudioManager audioManager;
    public AudioManager.OnAudioFocusChangeListener focusListener;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (AddressListManager.getInstance().getSettings().isLockScreenEnabled()) {
            String action = intent.getAction();
            audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            requestAudioFocusFor(context, action);
        } else {
            AppUtils.disableLockScreen(context);
        }
    }

    /**
     * Only starts the service; a refused start is logged so the broadcast or focus callback does
     * not fail.
     */
    public final void startLockScreenService(Context context, String action) {
        try {
            Logger2.log("action: " + action);
            context.startService(new Intent(context, LockScreenService.class));
        } catch (Exception e) {
            Logger2.log(e);
        }
    }

    /**
     * Requests focus on stream type 0 (STREAM_VOICE_CALL) with AUDIOFOCUS_GAIN. The listener runs
     * only on later focus changes, so a request granted at once starts the lock screen here.
     */
    public void requestAudioFocusFor(final Context context, final String action) {
        // The request of the previous broadcast is given up, so one listener holds focus.
        if (focusListener != null)
            audioManager.abandonAudioFocus(focusListener);
        // The new listener is assigned to the field inside the call expression, so it is stored
        // before requestAudioFocus runs and the next request can abandon it.
        if (audioManager.requestAudioFocus(focusListener = new AudioManager.OnAudioFocusChangeListener() {
            @Override
            public void onAudioFocusChange(int i) {
                if (i == AudioManager.AUDIOFOCUS_LOSS) {
                    startLockScreenService(context, action);
                } else if (i == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
                    // A fresh single-thread executor for each transient loss reads the audio mode
                    // 100 ms later rather than at once.
                    ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
                    executor.schedule(new Runnable() {
                        @Override
                        public void run() {
                            Logger2.log("onAudioFocusChange defer mode = " + audioManager.getMode());
                            int mode = audioManager.getMode();
                            // Only a ringing or in-call mode disables the lock screen; any other
                            // mode leaves it as it is.
                            if (mode == AudioManager.MODE_RINGTONE || mode == AudioManager.MODE_IN_CALL) {
                                AppUtils.disableLockScreen(context);
                            }
                        }
                    }, 100, TimeUnit.MILLISECONDS);
                    // The delayed check still runs, then the executor's thread ends.
                    executor.shutdown();
                } else if (i == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK) {
                    Logger2.log("onAudioFocusChange AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK");
                    startLockScreenService(context, action);
                } else if (i == AudioManager.AUDIOFOCUS_GAIN) {
                    startLockScreenService(context, action);
                }
            }
        }, 0, AudioManager.AUDIOFOCUS_GAIN) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            startLockScreenService(context, action);
        }
    }
}

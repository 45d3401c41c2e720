/*
 * Base for interstitial helpers: subclasses report readiness, loading and whether an ad can show,
 * and show() runs a caller's action at a point chosen by getDisplayTiming(). The action waits in
 * pendingAction and is cleared after running, so it runs at most once per show() even when several
 * hooks fire. Static fields hold app-wide state, including audio captured by AudioServiceReceiver.
 */
package com.mivorio.dev692039.app733268;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class InterstitialHelperBase
{
	// Receiver that keeps the audio item reported by the service when playback is paused
	public static class AudioServiceReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(final Context context, final Intent intent) {
			if (intent != null && "".equals(intent.getAction()))
			{
				final String state = intent.getStringExtra("");
				// Only a Paused report acts, and only while awaitingAudio is set. Clearing the
				// flag keeps just the first report.
				switch(AudioPlayer.PlaybackState.valueOf(state)) {
					case Paused:
						if (awaitingAudio) {
							currentAudio = intent.getParcelableExtra("");
							awaitingAudio = false;
						}
						break;
				} // End switch
			}
		}
	}

	static AudioServiceReceiver audioReceiver = null;
	static AudioItem currentAudio = null;
	static boolean awaitingAudio = false;
	static Context appContext = null;

	protected abstract boolean isReadyFor(final Activity activity);
	protected abstract void load();
	protected void onDismissed() { }

	protected abstract boolean isLoaded();
	protected abstract boolean canShow();

	private Runnable pendingAction;

	private void runPendingAction()
	{
		if (pendingAction != null)
		{
			pendingAction.run();
			pendingAction = null;
		}
	}

	protected abstract int getDisplayTiming();
	/**
	 * BEFORE_DISPLAY runs the action before canShow() is checked. If nothing can be shown, the
	 * action runs at once whatever the timing. WITH_DISPLAY runs it right after a successful
	 * canShow(). The AFTER_SHOWN timings wait for onShown or onFailed. Returns canShow()'s result.
	 */
	public final boolean show(final Runnable action)
	{
		pendingAction = action;

		// Run the wrapped action now if set to run before display
		if (getDisplayTiming() == InterstitialTiming.BEFORE_DISPLAY)
		{
			runPendingAction();
			AdLoader.refresh();
		}

		final boolean displayed = canShow();

		if (!displayed || getDisplayTiming() == InterstitialTiming.WITH_DISPLAY)
		{
			runPendingAction();
			AdLoader.refresh();
		}

		return displayed;
	}

	protected final void onShown() {
		if (getDisplayTiming() == InterstitialTiming.AFTER_SHOWN || getDisplayTiming() == InterstitialTiming.AFTER_SHOWN_OR_FAILED)
			runPendingAction();
		AdLoader.refresh();
	}

	protected final void onFailed() {
		if (getDisplayTiming() == InterstitialTiming.AFTER_SHOWN_OR_FAILED)
			runPendingAction();
		AdLoader.refresh();
	}

	boolean enabled = true;
}

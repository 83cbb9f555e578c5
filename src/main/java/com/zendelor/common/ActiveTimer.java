/*
 * start replaces any running task and posts tick after one interval, so the first run comes a
 * second later, not at once. tick then reposts itself for as long as task is set.
 */
package com.zendelor.common;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs a task on the main thread once a second from start until stop; the task may stop its own timer.
 */
public class ActiveTimer {

	private static final long INTERVAL_MS = 1000;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private Runnable task;

	private final Runnable tick = new Runnable() {
		@Override
		public void run() {
			if (task == null) return;
			task.run();
			// Checked again after the run, so a task that calls stop on its own timer is not
			// posted again.
			if (task != null) handler.postDelayed(this, INTERVAL_MS);
		}
	};

	public void start(Runnable task) {
		stop();
		this.task = task;
		handler.postDelayed(tick, INTERVAL_MS);
	}

	public void stop() {
		task = null;
		handler.removeCallbacks(tick);
	}
}

/*
 * Counts dropped frames in one-second windows from Choreographer frame callbacks, and queues a
 * record for each window that drops enough. The single instance holds the window state, and
 * FpsLagMonitor reads and drains its queue. Each callback reposts itself until stop removes it.
 */
package com.welvilio.fps;

import android.annotation.TargetApi;
import android.view.Choreographer;

import com.welvilio.config.AgentConfig;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.TimeUnit;

@TargetApi(16)
final class FpsMonitor implements Choreographer.FrameCallback {

	private long lastFrameNs = 0;
	private long currentFrameNs = 0;
	private long windowStartMs = 0;
	private long nowMs = 0;
	private int droppedFrames = 0;

	Queue<LagFrame> queue = null;

	private FpsMonitor() {
		queue = new ConcurrentLinkedQueue<LagFrame>();
	}

	private static class FpsMonitorHolder {
		public static FpsMonitor instance = new FpsMonitor();
	}

	static FpsMonitor getInstance() {
		return FpsMonitorHolder.instance;
	}

	@Override
	public final void doFrame(long frameTimeNs) {
		// 每一帧的时间是16.6ms（1000ms 60f ） 60帧为一批次
		synchronized (queue) {
			if (lastFrameNs == 0) {
				lastFrameNs = frameTimeNs;
				windowStartMs = AgentConfig.getUptimeMs();
			} else {
				nowMs = AgentConfig.getUptimeMs();
				currentFrameNs = frameTimeNs;
				long windowsElapseMs = nowMs - windowStartMs;
				long elapseMs = TimeUnit.MILLISECONDS.convert(currentFrameNs - lastFrameNs, TimeUnit.NANOSECONDS);
				if (windowsElapseMs < 1000) {
					if (elapseMs > 16.6f) {
						// Each gap longer than 16.6 ms adds its whole multiples of it; a 50 ms gap
						// adds 3.
						droppedFrames += (int) (elapseMs / 16.6f);
					}
					lastFrameNs = currentFrameNs;
				} else {
					// When a window closes, the gap's part past the one-second mark is excluded,
					// and the next window starts at that mark.
					long remainderMs = windowsElapseMs - 1000;
					elapseMs = elapseMs - remainderMs;
					if (elapseMs > 16.6f) {
						droppedFrames += (int) (elapseMs / 16.6f);
					}
					windowStartMs = nowMs - remainderMs;
					// 近似值
					lastFrameNs = (long) (currentFrameNs - (remainderMs * Math.pow(10, 6)));
					// With threshold 40, 20 or more drops are recorded, capped at 60, as the
					// window's end time in microseconds and 60 minus the drops; 25 drops store 35.
					if (droppedFrames >= (60 - AgentConfig.getInstance().getLagThreshold())) {
						if (droppedFrames >= 60) {
							droppedFrames = 60;
						}
						LagFrame frame = new LagFrame(this, windowStartMs * 1000, (60 - droppedFrames));
						queue.add(frame);
					}
					droppedFrames = 0;
				}
			}
			// Choreographer callbacks fire once, so reposting keeps every frame observed.
			Choreographer.getInstance().postFrameCallback(this);
		}
	}

	public static boolean start() {
		Choreographer.getInstance().postFrameCallback(FpsMonitorHolder.instance);
		return true;
	}

	public final boolean stop() {
		synchronized (queue) {
			Choreographer.getInstance().removeFrameCallback(FpsMonitorHolder.instance);
			// The next doFrame opens a fresh window instead of counting the paused time as drops.
			lastFrameNs = 0;
			droppedFrames = 0;
			return true;
		}
	}
}

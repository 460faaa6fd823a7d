/*
 * Turns the per-second frame-drop records from FpsMonitor into lag results for an activity.
 * Monitoring needs API 16. On foreground and background it starts or stops when AgentConfig's lag
 * flag is on. queryLags drains the shared queue up to the end of the activity's time span and
 * returns at most one result.
 */
package com.welvilio.fps;

import android.os.Build;

import com.welvilio.lifecycle.LifecycleListener;
import com.welvilio.lifecycle.LifecycleRegistry;
import com.welvilio.agent.android.comm.data.ActivityResultBean;
import com.welvilio.agent.android.comm.data.LagResultBean;
import com.welvilio.config.Agent;
import com.welvilio.config.AgentConfig;
import com.welvilio.config.BaseModule;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class FpsLagMonitor extends BaseModule implements LifecycleListener {

	private Comparator<LagResultBean> comparator = new LagTimeComparator(this);

	public FpsLagMonitor(Agent agent) {
		super(agent);
	}

	/**
	 * Registers for lifecycle callbacks so that later app state changes restart or stop
	 * monitoring. Returns false below API 16.
	 */
	public final boolean startMonitor() {
		logger.debug("FpsLag started...");
		boolean result = false;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			FpsMonitor.getInstance();
			FpsMonitor.start();
			LifecycleRegistry.register(this);
			result = true;
		}
		return result;
	}

	public final boolean stopMonitor() {
		logger.debug("FpsLag stopped...");
		boolean result = false;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			LifecycleRegistry.unregister(this);
			result = FpsMonitor.getInstance().stop();
		}
		return result;
	}

	// 取出活动时间段内的卡顿记录，早于开始时间的直接丢弃
	public final List<LagResultBean> queryLags(ActivityResultBean resultBean) {
		// Visits at most the entries present on entry; frames added meanwhile wait for a later
		// query.
		int size = FpsMonitor.getInstance().queue.size();
		List<LagResultBean> list = new ArrayList<LagResultBean>();
		while (size-- > 0) {
			if (FpsMonitor.getInstance().queue.isEmpty()) {
				break;
			}
			LagFrame frame = FpsMonitor.getInstance().queue.peek();
			// Frames before the activity start are polled and dropped. The first frame past the
			// end stops the loop and stays queued for a later activity.
			if (resultBean.mStartTimeUs <= frame.timestampUs) {
				if (frame.timestampUs > resultBean.mEndTimeUs) {
					break;
				}
				LagResultBean lag = new LagResultBean();
				lag.mFrameCount = frame.frameCount;
				// Adds actionTimeoutMs as microseconds; for example, 5000 ms adds 5,000,000.
				lag.mStartTime = frame.timestampUs + agent.getConfig().getActionTimeoutMs() * 1000L;
				list.add(lag);
			}
			FpsMonitor.getInstance().queue.poll(); // 移除头
		}
		// 只上报排序后的第一个
		if (list.size() > 0) {
			Collections.sort(list, comparator);
			LagResultBean worstLag = list.get(0);
			list.clear();
			list.add(worstLag);
		}
		return list;
	}

	@Override
	public final void onForeground() {
		if (AgentConfig.getInstance().isLagEnabled()) {
			startMonitor();
		}
	}

	@Override
	public final void onBackground() {
		if (AgentConfig.getInstance().isLagEnabled()) {
			stopMonitor();
		}
	}
}

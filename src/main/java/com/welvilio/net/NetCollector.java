/*
 * Turns network events captured by a native hook into per-request result beans for reporting.
 * start() installs the hook through initNetHook and starts the shared event manager only when that
 * succeeds; stop() shuts both down and clears the native DNS and socket buffers. The static
 * addDnsEvent and addSocketEvent callbacks feed the shared NetEventManagerHolder instance.
 * buildNetResults drains that instance's event list. It drops inactive and agent-own traffic,
 * collects successful DNS lookups into a host map, turns connections into beans through
 * buildRecordResults and fillResultBeans, then adds beans for failed connections that no other
 * bean covers. Consumed events are marked inactive or reported so that later passes skip or filter
 * them.
 */
package com.welvilio.net;

import com.welvilio.agent.android.comm.data.NetResultBean;
import com.welvilio.agent.android.comm.data.NetStateInfoBean;
import com.welvilio.agent.android.util.AgentFlags;
import com.welvilio.agent.android.util.AgentInitException;
import com.welvilio.agent.android.util.AgentUtil;
import com.welvilio.appstate.AppStateTracker;
import com.welvilio.config.Agent;
import com.welvilio.config.AgentConfig;
import com.welvilio.config.BaseModule;
import com.welvilio.connection.ConnectionContext;
import com.welvilio.dns.DnsRecord;
import com.welvilio.header.HeaderStreamInfo;
import com.welvilio.header.HeaderStreamSession;
import com.welvilio.http.HttpRequestRecord;
import com.welvilio.http.HttpResponseRecord;
import com.welvilio.logging.LoggerFactory;
import com.welvilio.net.format.DnsEventData;
import com.welvilio.net.format.NetJniUtil;
import com.welvilio.net.format.SocketEventData;
import com.welvilio.netdata.NetDataUtil;
import com.welvilio.netdata.NetEvent;
import com.welvilio.netdata.NetworkInfo;
import com.welvilio.record.NetRecord;
import com.welvilio.report.LogUtil;
import com.welvilio.session.SessionInfo;
import com.welvilio.stream.StreamSessionImpl;
import com.welvilio.urlcache.UrlCache;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;

/**
 * collectorStarted, logUtil and agent are not declared here and come from the base module; start
 * and stop keep collectorStarted in step with the event manager.
 */
public final class NetCollector extends BaseModule {
	private String             logTag = "BRSDK-NC";
	/**
	 * Becomes true only after the native init call returns 0. stop clears it, and initNetHook
	 * checks it so that a repeated start does not initialise the native side again.
	 */
	private boolean            netHookReady = false;
	private NetJniUtil         netJniUtil;
	/**
	 * Points at the shared singleton: stop sets it to null and start assigns it again before
	 * starting it.
	 */
	private NetEventManager    netEventManager = null;

	public NetCollector(Agent agent) {
		super(agent);
		// initNetHook builds a new NetJniUtil with the same ptrace setting whenever the hook is
		// not ready, so this instance mainly serves until the first start.
		netJniUtil = new NetJniUtil(AgentConfig.getInstance().isPtraceEnabled());
		netEventManager = NetEventManagerHolder.INSTANCE;
	}

	public final boolean start() {
		logUtil.debug("Net started...isCollectorStarted == " + collectorStarted);
		boolean result = false;
		// The lock keeps two concurrent start calls from both installing the hook. When the
		// collector is already started, result stays false, so a second start returns false even
		// though capture is running.
		synchronized (this) {
			// 启动状态
			if (!collectorStarted) {
				// 判断native侧的synchook是否执行成功
				if (!initNetHook(2)) {
					printSoVersion();
					LoggerFactory.getLogger().warn("BRAgent initialize net hook exception!");
					AgentUtil.showMessage("SDK启动失败\nso初始化异常");
					// When init fails the whole agent is shut down, and the event manager below is
					// never started.
					agent.shutdown();
					result = false;
				} else {
					result = true;
					printSoVersion();
				}
				if (result) {
					netEventManager = NetEventManagerHolder.INSTANCE;
					netEventManager.start();
					collectorStarted = true;
				}
			}
		}
		return result;
	}

	/**
	 * Always returns true. An exception from the manager or the native calls is logged, and
	 * collectorStarted is still cleared afterwards.
	 */
	public final boolean stop() {
		logUtil.debug("Net stopped...");
		try {
			netHookReady = false;
			if (netEventManager != null) {
				netEventManager.stop();
				netEventManager = null;
			}

			if (netJniUtil != null) {
				netHookReady = false;
				netJniUtil.A73B6E14A665E8A0757D352AB7D5CD06();
				logUtil.debug("disable capture, clear net data");

				// The native DNS and socket message buffers are cleared after the capture call, so
				// messages still buffered at stop are dropped.
				netJniUtil.clearDnsMsg();
				netJniUtil.clearSocketMsg();
			}
		} catch (Exception e) {
			logUtil.logException(this.logTag, e);
		}
		collectorStarted = false;
		return true;
	}

	public final boolean isNetHookReady() {
		return netHookReady;
	}

	/**
	 * 所有net链接是否获取成功，已经安装成功
	 */
	private boolean initNetHook(int level) {
		boolean isSolinkMainAgent = false;
		try {
			if (!netHookReady) {
				netJniUtil = new NetJniUtil(AgentConfig.getInstance().isPtraceEnabled());

				// The native call receives the context and a fixed 2; any value other than 0
				// counts as failure.
				int level_ret = netJniUtil.DB559E062E10D35448AC161EE6542097(agent.getContext(), 2);
				if (0 != level_ret) {
					agent.shutdown();
					netHookReady = false;
					AgentConfig.consoleLogger.error("BRAgent 832 check unkown exception");
					throw new AgentInitException("BRAgent 832 check unkown exception");
				} else {
					netHookReady = true;
					isSolinkMainAgent = true;
				}
			} else {
				isSolinkMainAgent = true;
			}
		} catch (Throwable e) {
			logUtil.logException(this.logTag, e);
		}
		return isSolinkMainAgent;
	}

	/**
	 * Catches any Throwable, including linkage errors from the native call, so a missing version
	 * query only logs and never blocks start.
	 */
	private void printSoVersion() {
		try {
			logUtil.debug("so version " + netJniUtil.getSoVersion());
		} catch (Throwable tr) {
			logUtil.warn("Maybe old so?");
			logUtil.logException(this.logTag, tr);
		}
	}

	/**
	 * dns回调
	 */
	public static boolean addDnsEvent(DnsEventData dnsMessage) {
		boolean isDnsCallbackBack = false;
		if (AgentConfig.getInstance().isLocationEnabled() && (dnsMessage != null)) {
			if (AppStateTracker.isInBackground()) {
				dnsMessage.setBackground(true);
				if (AppStateTracker.getBackgroundDuration() > 30 * 60 * 1000) {
					return false;
				}
			}
			isDnsCallbackBack = NetEventManagerHolder.INSTANCE.addDnsEvent(dnsMessage);
		}
		return isDnsCallbackBack;
	}

	/**
	 * socket连接回调
	 */
	public static boolean addSocketEvent(SocketEventData socketMessage) {
		boolean isSocketCallbackBack = false;
		if (AgentConfig.getInstance().isLocationEnabled() && (socketMessage != null)) {
			if (AppStateTracker.isInBackground()) {
				socketMessage.setBackground(true);
				if (AppStateTracker.getBackgroundDuration() > 30 * 60 * 1000) {
					return false;
				}
			}
			isSocketCallbackBack = NetEventManagerHolder.INSTANCE.addSocketEvent(socketMessage);
		}
		return isSocketCallbackBack;
	}

	/**
	 * 清除dns数据
	 */
	public static void clearDnsData() {
		NetEventManagerHolder.INSTANCE.clearDnsEvents();
	}

	/**
	 * 清除tcp数据
	 */
	public static void clearSocketData() {
		NetEventManagerHolder.INSTANCE.clearSocketEvents();
	}

	/**
	 * 获取网络请求数据
	 */
	public final List<NetResultBean> buildNetResults() {
		UrlCache.getInstance().prepare();

		// 相对于开机时间
		long currentSystemTime = AgentConfig.getUptimeMicros();

		List<NetResultBean> results = new ArrayList<NetResultBean>();
		List<NetEvent> netRecords = NetEventManagerHolder.INSTANCE.getEvents();
		if ((netRecords == null) || netRecords.isEmpty()) {
			NetResultBean resultBean = new NetResultBean();
			resultBean.mNetStateInfo = agent.getNetworkMonitor().getNetStateInfo();
			resultBean.mMemberId = SessionInfo.getMemberId();
			resultBean.mKeyValue = SessionInfo.getKeyValue();
			results.add(resultBean);
			return results;
		}

		// 记录待删除的数组
		List<NetEvent> removeRecordsList = new ArrayList<NetEvent>();
		// 记录异常TCP连接
		List<ConnectionContext> errTcpRecords = new ArrayList<ConnectionContext>();
		// Collects each connection that produced beans in this pass; hasMatchingTcpRecord checks
		// error connections against it.
		List<ConnectionContext> errorDnsRecords = new ArrayList<ConnectionContext>();
		// 记录dns
		Map<String, DnsRecord> dnsRecordsMap = new HashMap<String, DnsRecord>();

		// 包含webview list
		List<String> containsList = UrlCache.getInstance().getKnownUrls();
		// URLs flagged as webview in this pass; they are handed to UrlCache only after every event
		// is processed.
		List<String> addedWebviewUrls = new ArrayList<String>();
		// Scratch list that each fillResultBeans call clears and fills with indices into its own
		// result list.
		List<Integer> sameSuperHostIndexList = new ArrayList<Integer>();
		// 过滤探针地址
		for (NetEvent netEvent : netRecords) {
			// Filtered events are gathered and removed after the loop, because removing from
			// netRecords inside the for-each would throw ConcurrentModificationException.
			boolean filter = isFilteredRecord(netEvent);
			if (filter) {
				removeRecordsList.add(netEvent);
			} else {
				switch (netEvent.getType()) {
				case NetEvent.TYPE_DNS:
					// dns过滤完成的系列，组建dnsRecord
					DnsRecord dnsRecord = (DnsRecord) netEvent;
					// A failed lookup becomes a bean at once. A successful one enters the map
					// keyed by hostname only when it has a positive duration, a non-blank host and
					// at least one IP, and a later record for the same host replaces the earlier
					// one.
					if (dnsRecord.getErrorCode() > 0) {// 有异常
						NetResultBean resultBean = buildNetResultWithDns(dnsRecord);
						if (resultBean != null) {
							results.add(resultBean);
						}
					} else {
						String hostname = dnsRecord.getHostname();
						if ((dnsRecord.getDnsTimeUs() > 0)
								&& ((hostname != null) && (hostname.trim().length() > 0))
								&& (dnsRecord.getIpAddresses() != null) && (dnsRecord.getIpAddresses().length > 0)) {
							dnsRecordsMap.put(hostname, dnsRecord);
						}
					}
					break;
				case NetEvent.TYPE_CONNECTION:
					ConnectionContext tcpRecord = (ConnectionContext) netEvent;
					// Connections without data are left untouched in the list and are looked at
					// again on the next pass.
					if (!tcpRecord.hasData()) {
						continue;
					}
					// Closed connections with an error are deferred to the error loop. Closed ones
					// without an error are built and then deactivated, even if they gave no beans,
					// so the next pass filters them out. Open connections are built but stay
					// active so that later requests are picked up.
					if (tcpRecord.isClosed()) {
						// 把有异常的加入到错误的列表集合中
						if (tcpRecord.getErrorCode() > 0) {
							errTcpRecords.add(tcpRecord);
						} else {
							List<NetResultBean> resultList = buildRecordResults(tcpRecord);
							if ((resultList != null) && (resultList.size() > 0)) {
								tcpRecord.setReported(true);
								fillResultBeans(resultList, dnsRecordsMap, tcpRecord, containsList,
										addedWebviewUrls, sameSuperHostIndexList);
								results.addAll(resultList);
								errorDnsRecords.add(tcpRecord);
							}
							tcpRecord.setActive(false);
						}
					} else {
						List<NetResultBean> resultList = buildRecordResults(tcpRecord);
						if ((resultList != null) && (resultList.size() > 0)) {
							tcpRecord.setReported(true);
							fillResultBeans(resultList, dnsRecordsMap, tcpRecord, containsList,
									addedWebviewUrls, sameSuperHostIndexList);
							results.addAll(resultList);
							errorDnsRecords.add(tcpRecord);
						}
					}
					break;
				}
			}
		}
		// 过滤通过就删除该元素
		netRecords.removeAll(removeRecordsList);

		// 处理有异常的tcp连接
		for (int i = 0; i < errTcpRecords.size(); i++) {
			logUtil.debug("tcpErrRecord : " + errTcpRecords.toString());
			ConnectionContext tcpErrRecord = errTcpRecords.get(i);
			// Skips error connections that are already inactive, for example those suppressed by
			// an earlier iteration, and those started within the last second; the young ones stay
			// active for the next pass. Example: now 5,000,000, start 4,500,000, difference
			// 500,000 ≤ 1,000,000, so it is skipped.
			if (!tcpErrRecord.isActive() || ((currentSystemTime - tcpErrRecord.getStartTimeUs()) <= 1000 * 1000)) {
				// 抓包还处于进行阶段
				continue;
			}
			// No error bean is made when a reported connection to the same ip:port started within
			// 1 s; in both cases the record is deactivated below.
			boolean boo = hasMatchingTcpRecord(tcpErrRecord, errorDnsRecords);
			if (!boo) {
				String dnsHost = null;
				List<String> cnameArray = null;
				int dnsTime = 0;
				DnsRecord dnsRecord = findDnsRecord(dnsRecordsMap, tcpErrRecord);
				if (dnsRecord != null) {
					dnsTime = (int) dnsRecord.getDnsTimeUs();
					dnsHost = dnsRecord.getHostname();
					cnameArray = dnsRecord.getCnameList();
				}
				logUtil.debug("getDnsTimeUsFromMap cnameArray:" + cnameArray);
				NetResultBean resultBean = createBaseResult(tcpErrRecord);
				resultBean.mDnsTimeUs = dnsTime;
				resultBean.mLastCName = ((cnameArray == null) || cnameArray.isEmpty()) ? null
						: cnameArray.get(cnameArray.size() - 1);
				resultBean.mCNameArray = cnameArray;
				String ip = NetEventManager.ipToString(resultBean.mTargetIp);
				// Looks up the URL by the matched DNS host (null when no DNS record matched), the
				// target IP string, the port and the start time.
				resultBean.mRequestUrl = UrlCache.getInstance().findSocketUrl(dnsHost, ip,
						resultBean.mTargetPort, resultBean.mStartTimeUs);
				resultBean.mIsWebview = false;
				// Deactivates later error records to the same ip:port that start within 1 s, so
				// the isActive check above skips them.
				suppressDuplicateTcp(errTcpRecords, tcpErrRecord, i, currentSystemTime);
				results.add(resultBean);
			}
			tcpErrRecord.setActive(false);
		}
		// Records the URLs that this pass first saw, so later passes find them in getKnownUrls.
		UrlCache.getInstance().addUrls(addedWebviewUrls);
		return results;
	}

	/**
	 * 是否为需要删除的记录（无效记录或探针自身的地址）
	 */
	private boolean isFilteredRecord(NetEvent netEvent) {
		if (netEvent == null) {
			return false;
		}
		if (!netEvent.isActive()) {
			return true;
		}
		if (netEvent.getType() != 2) {
			return false;
		}
		ConnectionContext connection = (ConnectionContext) netEvent;
		if (connection.isIgnored()) {
			return true;
		}
		if (AgentFlags.keepSelfRecords) {
			return false;
		}
		String hostname = connection.getHostname();
		if (hostname != null && hostname.length() > 0) {
			if (AgentConfig.getConfigHost().equals(hostname) || AgentConfig.getUploadHost().equals(hostname)
					|| AgentConfig.getConfigAddresses().contains(hostname)
					|| AgentConfig.getUploadAddresses().contains(hostname)
					|| AgentConfig.getTcpingAddresses().contains(hostname)) {
				logUtil.debug("Remove record, hostname : " + hostname);
				return true;
			}
			// A hostname that already contains ':' is not given a second port. Example: host
			// "example.com" with port 443 is checked as "example.com:443".
			if (!hostname.contains(":")) {
				String hostAndPort = hostname + ":" + connection.getTargetPort();
				if (AgentConfig.getConfigAddresses().contains(hostAndPort)
						|| AgentConfig.getUploadAddresses().contains(hostAndPort)
						|| AgentConfig.getTcpingAddresses().contains(hostAndPort)) {
					logUtil.debug("Remove record, hostname and targetPort : " + hostAndPort);
					return true;
				}
			}
		}
		String ipAndPort = NetEventManager.ipToString(connection.getTargetIp()) + ":" + connection.getTargetPort();
		if (AgentConfig.getConfigAddresses().contains(ipAndPort)
				|| AgentConfig.getUploadAddresses().contains(ipAndPort)
				|| AgentConfig.getTcpingAddresses().contains(ipAndPort)) {
			logUtil.debug("Remove record, targetIp and targetPort : " + ipAndPort);
			return true;
		}
		return false;
	}

	/**
	 * 根据dns异常记录构建网络请求数据
	 */
	private NetResultBean buildNetResultWithDns(DnsRecord dnsRecord) {
		NetResultBean resultBean = null;
		if (dnsRecord != null && dnsRecord.getHostname() != null) {
			resultBean = new NetResultBean();
			String requestUrl = UrlCache.getInstance().findDnsUrl(dnsRecord.getHostname(),
					dnsRecord.getStartTimeUs());
			resultBean.mRequestUrl = requestUrl;
			resultBean.mDnsTimeUs = (int) dnsRecord.getDnsTimeUs();
			resultBean.mConnectTimeUs = (int) dnsRecord.getDnsTimeUs();
			resultBean.mErrorId = LogUtil.toErrorId(dnsRecord.getErrorCode(), 659);
			List<String> cnameArray = dnsRecord.getCnameList();
			resultBean.mLastCName = ((cnameArray == null) || cnameArray.isEmpty()) ? null
					: cnameArray.get(cnameArray.size() - 1);
			resultBean.mCNameArray = cnameArray;
			resultBean.mIsWebview = false;
			resultBean.mProtocolType = LogUtil.getHttpProtocolType(requestUrl);
			if (dnsRecord.getNetworkInfo() != null) {
				NetStateInfoBean netState = new NetStateInfoBean();
				netState.mAccessMode = SessionInfo.toAccessMode(dnsRecord.getNetworkInfo().getAccessType());
				netState.mNetType = dnsRecord.getNetworkInfo().getNetType();
				netState.mSignal = dnsRecord.getNetworkInfo().getSignal();
				resultBean.mNetStateInfo = netState;
			} else {
				resultBean.mNetStateInfo = agent.getNetworkMonitor().getNetStateInfo();
			}
			if (resultBean.mStartTimeUs == 0L) {
				resultBean.mStartTimeUs = dnsRecord.getStartTimeUs();
			}
			resultBean.mEndTimeUs = dnsRecord.getEndTimeUs();
			resultBean.mSubErrorId = dnsRecord.getErrorCode();
			resultBean.mDeviceLocalDns = NetDataUtil.getLocalDns(AgentConfig.getSessionId());
			resultBean.mMemberId = SessionInfo.getMemberId();
			resultBean.mKeyValue = SessionInfo.getKeyValue();
			resultBean.mIsBackground = dnsRecord.isBackground();
			resultBean.mSocketId = 0;
			resultBean.mLocalIp = 0L;
			resultBean.mLocalPort = 0;
			resultBean.mTargetIp = 0L;
			resultBean.mTargetPort = 0;
			dnsRecord.setActive(false);
			if (AgentConfig.debugMode) {
				logUtil.debug("NetResult {dns error, netId='" + resultBean.mSocketId + "' activityName='"
						+ resultBean.mStartTimeUs + "' endTime='" + resultBean.mEndTimeUs + "' dns='"
						+ resultBean.mDnsTimeUs + "' errId='" + resultBean.mErrorId + "' devState='' }");
			}
		}
		return resultBean;
	}

	/**
	 * Walks the error records after index and skips those younger than 1 s or starting before
	 * current. It deactivates those with the same target IP and port, and stops at the first one
	 * that starts more than 1,000,000 µs after current. Example: current 10,000,000; 10,400,000 to
	 * the same ip:port is deactivated; 11,200,000 gives a difference of 1,200,000 and ends the
	 * scan.
	 */
	private static void suppressDuplicateTcp(List<ConnectionContext> records, ConnectionContext current, int index,
			long now) {
		for (int i = index + 1; i < records.size(); i++) {
			ConnectionContext next = records.get(i);
			if ((now - next.getStartTimeUs()) <= (1000 * 1000)) {
				continue;
			}
			long diff = (next.getStartTimeUs() - current.getStartTimeUs());
			if (diff < 0) {
				continue;
				// 两条记录启动时间超过1s就终止往下循环
			} else if (diff > (1000 * 1000)) {
				return;
			}

			// 如果无重复则不置false
			int targetIp = current.getTargetIp();
			int targetPort = current.getTargetPort();
			int targetIp2 = next.getTargetIp();
			int targetPort2 = next.getTargetPort();
			if (targetIp == targetIp2 && targetPort == targetPort2) {
				next.setActive(false);
			}
		}
	}

	/**
	 * Returns false for null. Otherwise it returns true when a reported connection started within
	 * ±1,000,000 µs with the same IP and port. The loop stops at the first reported entry outside
	 * that window, so only entries before it are compared.
	 */
	private static boolean hasMatchingTcpRecord(ConnectionContext tcpRecord, List<ConnectionContext> reportedRecords) {
		boolean boo = false;
		if (tcpRecord != null) {
			for (ConnectionContext r : reportedRecords) {
				if (Math.abs(r.getStartTimeUs() - tcpRecord.getStartTimeUs()) <= 1000 * 1000) {
					if (r.getTargetIp() == tcpRecord.getTargetIp() && r.getTargetPort() == tcpRecord.getTargetPort()) {
						boo = true;
						break;
					}
				} else {
					// 两条记录启动时间超过1s就终止往下循环
					break;
				}
			}
		}
		return boo;
	}

	/**
	 * Finishes the beans of one connection in place: DNS time and CNAMEs, a normalised URL and
	 * protocol type, the error id and header pruning. Beans whose URL equals the agent's config
	 * URL or appId are collected by index and removed at the end.
	 */
	private void fillResultBeans(List<NetResultBean> resultList, Map<String, DnsRecord> dnsMap,
			ConnectionContext tcpRecord, List<String> containsList, List<String> addedWebviewUrls,
			List<Integer> sameSuperHostIndexList) {
		// 优先使用连接里的host，为空时使用dns的host
		String connHost = tcpRecord.getRequestHost();
		List<String> dnsCnameArray = null;
		int dnsResultTime = 0;
		DnsRecord dnsRecord = findDnsRecord(dnsMap, tcpRecord);
		if (dnsRecord != null) {
			dnsResultTime = (int) dnsRecord.getDnsTimeUs();
			connHost = ((connHost == null) || (connHost.trim().length() == 0)) ? dnsRecord.getHostname()
					: connHost;
			dnsCnameArray = dnsRecord.getCnameList();
		}
		logUtil.debug("getDnsTimeUsFromMap cnameArray:" + dnsCnameArray);

		sameSuperHostIndexList.clear();
		int listSize = resultList.size();
		// The index advances only at the bottom of the body, because the index recorded for
		// removal must be the bean's current position.
		for (int i = 0; i < listSize;) {
			NetResultBean bean = resultList.get(i);
			bean.mDnsTimeUs = dnsResultTime;
			bean.mLastCName = ((dnsCnameArray == null) || dnsCnameArray.isEmpty()) ? null
					: dnsCnameArray.get(dnsCnameArray.size() - 1);
			bean.mCNameArray = dnsCnameArray;

			String url = (bean.mRequestUrl == null) ? null : bean.mRequestUrl.trim();
			// Without a URL, one is made from host:port, or ip:port when there is no host. A host
			// that already contains ':' is used as is. Example: host "example.com" on port 8080
			// gives "example.com:8080".
			if ((url == null) || (url.length() == 0)) {
				// 无url,需要关注一下
				String host;
				if ((connHost != null) && (connHost.trim().length() != 0)) {
					host = connHost.contains(":") ? connHost : connHost + ":" + bean.mTargetPort;
				} else {
					host = NetEventManager.ipToString((int) bean.mTargetIp) + ":" + bean.mTargetPort;
				}
				if (bean != null && tcpRecord != null && host != null && host.trim().length() != 0) {
					if (tcpRecord.isHttpStream()) {
						bean.mProtocolType = (LogUtil.getStreamProtocolType(host));
					} else if (tcpRecord.isWebSocket()) {
						// wss
						if (tcpRecord.getSslTimeUs() > 0 || tcpRecord.getTargetPort() == 443) {
							host = "wss://" + host;
						} else {
							host = "ws://" + host;
						}
						bean.mProtocolType = (LogUtil.getWebSocketProtocolType(host));
					} else if (host.startsWith("http://") || host.startsWith("https://")) {
					} else {
						bean.mProtocolType = (7);
					}
				}

				// For beans with error id 641, which buildRecordResults sets for a pending request
				// on a closed connection, UrlCache may supply a fuller URL for that socket.
				if (bean.mErrorId == 641) {
					String ip = NetEventManager.ipToString(bean.mTargetIp);
					host = UrlCache.getInstance().findSocketUrl(host, ip, bean.mTargetPort, bean.mStartTimeUs);
				}
				bean.mRequestUrl = host;

			} else {
				// 有url添加一些判断
				// 判断url是否是http开头,如果是就不需要前置
				String protocol = null;
				if (!AgentUtil.isEmpty((CharSequence) url)) {
					if (url.startsWith("http://")) {
						protocol = "http://";
					} else if (url.startsWith("https://")) {
						protocol = "https://";
					} else if (url.startsWith("h2://")) {
						protocol = "h2://";
					} else if (url.startsWith("h2c://")) {
						protocol = "h2c://";
					} else if (url.startsWith("ws://")) {
						protocol = "ws://";
					} else if (url.startsWith("wss://")) {
						protocol = "wss://";
					} else if (url.startsWith("/")) {
						protocol = "http://";
					}

					if (protocol == null)
						protocol = "unknown://";
				}

				// A URL that already names this host or IP after its scheme is left unchanged.
				if (url.contains(protocol + connHost)
						|| url.contains(protocol + NetEventManager.ipToString(bean.mTargetIp))) {
					// 不改变
				} else {
					// add prifix
					String urlHost = connHost;
					if (urlHost == null || urlHost.trim().length() == 0) {
						urlHost = NetEventManager.ipToString(bean.mTargetIp);
					}

					boolean isHttps = (bean.mSslTimeUs > 0 || bean.mTargetPort == 443);
					if (!AgentUtil.isEmpty((CharSequence) protocol) && isHttps) {
						if ("http://".equals(protocol)) {
							protocol = "https://";
						} else if ("h2c://".equals(protocol)) {
							protocol = "h2://";
						} else if ("ws://".equals(protocol)) {
							protocol = "wss://";
						} else if ("unknown://".equals(protocol)) {
							protocol = "unknowns://";
						}
					}

					if (url.startsWith("/")) {
						url = protocol + urlHost + url;
					} else {
						url = protocol + urlHost + "/" + url;
					}
					String schemeHost = url;
					if (tcpRecord != null && schemeHost != null) {
						if (tcpRecord.isHttpStream()) {
							if (schemeHost.startsWith("unknown://")) {
								schemeHost = "http://" + schemeHost.substring(10);
							} else if (schemeHost.startsWith("unknowns://")) {
								schemeHost = "https://" + schemeHost.substring(11);
							}
							bean.mProtocolType = (LogUtil.getStreamProtocolType(schemeHost));
						} else if (tcpRecord.isWebSocket()) {
							if (schemeHost.startsWith("unknown://")) {
								schemeHost = "ws://" + schemeHost.substring(10);
							} else if (schemeHost.startsWith("unknowns://")) {
								schemeHost = "wss://" + schemeHost.substring(11);
							}

							bean.mProtocolType = (LogUtil.getWebSocketProtocolType(schemeHost));
						} else if (schemeHost.startsWith("http://")
								|| schemeHost.startsWith("https://")) {
							bean.mProtocolType = (LogUtil.getHttpProtocolType(schemeHost));
						}
					}

					if ((schemeHost == null) || (schemeHost.trim().length() == 0)) {
					} else {
						if (schemeHost.startsWith("unknown://")) {
							schemeHost = schemeHost.substring(10);
							bean.mProtocolType = 7;
						} else if (schemeHost.startsWith("unknowns://")) {
							schemeHost = schemeHost.substring(11);
							bean.mProtocolType = 7;
						}
					}
					bean.mRequestUrl = schemeHost;
				}
				// The known list is the snapshot taken at the start of buildNetResults, so a URL
				// missing from it is flagged webview and queued for UrlCache. Only beans that
				// arrived with a URL reach this check.
				String webviewUrl = bean.mRequestUrl;
				if (!containsList.contains(webviewUrl)) {
					bean.mIsWebview = true;
					addedWebviewUrls.add(webviewUrl);
				}
			}

			// 错误码处理
			if ((bean != null) && (tcpRecord != null)) {
				// Stream and WebSocket beans drop their headers for 200, 101 or 301–399. Other
				// beans with error id 0 get a status parsed from the response header line. Their
				// headers are kept only when the resulting id is 400 or more.
				if (tcpRecord.isHttpStream() || tcpRecord.isWebSocket()) {
					int resultCode = bean.mErrorId;
					if ((resultCode == 200) || (resultCode == 101)
							|| ((resultCode > 300) && (resultCode < 400))) {
						bean.mRequestHeader = "";
						bean.mResponseHeader = "";
					}
				} else {
					if (bean.mErrorId == 0) {
						int errorCode = parseStateCode(bean.mResponseHeader);
						bean.mErrorId = LogUtil.toErrorId(errorCode, errorCode);
						bean.mSubErrorId = errorCode;
					}
					if (bean.mErrorId < 400) {
						bean.mRequestHeader = "";
						bean.mResponseHeader = "";
					}
				}
			}

			// A 101 result always forces protocol type 1, overriding anything set above.
			if (bean.mErrorId == 101) {
				bean.mProtocolType = (1);
			}

			// 判断配置URL，并删除包含的url
			if (bean != null && !AgentUtil.isEmpty((CharSequence) bean.mRequestUrl)) {
				String tempUrl = bean.mRequestUrl;
				if (tempUrl.startsWith("http://") || tempUrl.startsWith("https://")) {
					String[] toUrl = { AgentConfig.getInstance().getConfigUrl(),
							AgentConfig.getInstance().getAppId() };
					if (!AgentUtil.isEmpty((CharSequence) toUrl[0]) && !AgentUtil.isEmpty((CharSequence) toUrl[1])) {
						String tempTcpUrl = tempUrl.trim();
						String cfgUrl = toUrl[0].trim();
						String appUrl = toUrl[1].trim();
						int lindexOfHypha1 = cfgUrl.lastIndexOf(":");
						int lindexOfHypha2 = appUrl.lastIndexOf(":");
						boolean isRemoved = false;
						if (lindexOfHypha1 > 5) {
							try {
								URL vUrl = new URL(tempTcpUrl);
								String query = vUrl.getQuery();
								tempTcpUrl = vUrl.getProtocol() + "://" + vUrl.getHost() + ":"
										+ bean.mTargetPort + vUrl.getPath()
										+ (query == null ? "" : "?" + query);
							} catch (MalformedURLException e) {
								e.printStackTrace();
							}
							isRemoved = tempTcpUrl.equals(cfgUrl);
							if (isRemoved) {
								sameSuperHostIndexList.add(i);
							}
						}
						if (!isRemoved && lindexOfHypha2 > 5) {
							try {
								URL vUrl = new URL(tempTcpUrl);
								String query = vUrl.getQuery();
								tempTcpUrl = vUrl.getProtocol() + "://" + vUrl.getHost() + ":"
										+ bean.mTargetPort + vUrl.getPath()
										+ (query == null ? "" : "?" + query);
							} catch (MalformedURLException e) {
								e.printStackTrace();
							}
							isRemoved = tempTcpUrl.equals(appUrl);
							if (isRemoved) {
								sameSuperHostIndexList.add(i);
							}
						}
						// When neither port-aware comparison matched, the original URL is compared
						// with both references directly; each index is added at most once.
						if (!isRemoved && (tempUrl.equals(cfgUrl) || tempUrl.equals(appUrl))) {
							sameSuperHostIndexList.add(i);
						}
					}
				}
			}
			i++;
		}
		if (!sameSuperHostIndexList.isEmpty()) {
			// 从后往前删除，避免下标偏移
			for (int k = sameSuperHostIndexList.size() - 1; k >= 0; k--) {
				int supIndex = sameSuperHostIndexList.get(k);
				logUtil.debug("Remove self record : " + resultList.get(supIndex));
				resultList.remove(supIndex);
			}
		}
	}

	/**
	 * Takes the second space-separated token as the status. "HTTP/1.1 404 Not Found" gives 404, a
	 * non-numeric token gives -1, and a null, empty or single-token header gives 0.
	 */
	private int parseStateCode(String s) {
		int stateCode = 0;
		if (s != null && s.length() > 0) {
			String[] header = s.split(" ");
			if (header.length > 1) {
				try {
					stateCode = Integer.valueOf(header[1]);
					logUtil.debug("getStateCode:" + stateCode);
				} catch (NumberFormatException e) {
					stateCode = -1;
					logUtil.logException("===>getStateCode error!!!!!!!!!!!!!", e);
				}
			}
		}
		return stateCode;
	}

	/**
	 * Only DNS records that started before the connection are considered. With a hostname, the
	 * entry whose key equals it is returned. Without one, the first entry in HashMap iteration
	 * order whose IP list holds the target IP is returned, and a candidate with no IPs ends the
	 * search. Returns null for a null or empty map.
	 */
	private static DnsRecord findDnsRecord(Map<String, DnsRecord> dnsMap, ConnectionContext tc) {
		DnsRecord dr = null;
		if ((dnsMap != null) && (tc != null) && !dnsMap.isEmpty()) {
			int targetIp = tc.getTargetIp();
			String host = tc.getHostname();
			if (host != null && host.length() <= 0) {
				host = null;
			}
			long startTs = tc.getStartTimeUs();
			for (Map.Entry<String, DnsRecord> entry : dnsMap.entrySet()) {
				if (entry.getValue().getStartTimeUs() < startTs) {
					String key = entry.getKey();
					if (host != null && host.length() > 0) {
						if ((key != null) && key.equals(host)) {
							dr = entry.getValue();
							break;
						}
					} else {
						// 按ip匹配
						int[] vTargetIp = entry.getValue().getIpAddresses();
						if ((vTargetIp != null) && (vTargetIp.length > 0)) {
							boolean findIt = false;
							for (int ia : vTargetIp) {
								if (ia == targetIp) {
									findIt = true;
									break;
								}
							}
							if (findIt) {
								dr = entry.getValue();
								break;
							}
						} else {
							break;
						}
					}
				}
			}
		}
		return dr;
	}

	/**
	 * 根据连接构建网络请求数据
	 */
	private List<NetResultBean> buildRecordResults(ConnectionContext tcpRecord) {
		List<NetResultBean> resultList = null;
		if (tcpRecord == null) {
			return resultList;
		}
		Queue<NetRecord> requestQueue = tcpRecord.getRequestQueue();
		int requestCount = (requestQueue != null) ? requestQueue.size() : 0;
		resultList = new ArrayList<NetResultBean>();
		if (requestCount == 0) {
			// 数据请求包中没有header的列
			NetRecord firstRespone = tcpRecord.getFirstResponse();
			if (firstRespone != null && tcpRecord.getPendingRequest() == null && !tcpRecord.isSkipped()
					&& !isHeaderComplete(firstRespone)) {
				NetResultBean result = buildStartResult(tcpRecord, firstRespone);
				if (result != null) {
					tcpRecord.setPartialReported(true);
					resultList.add(result);
				}
			}
		} else {
			Queue<NetRecord> recvQueue = tcpRecord.getResponseQueue();
			if (recvQueue != null) {
				int receiveCount = recvQueue.size();
				if (requestCount >= receiveCount && !tcpRecord.isSkipped()) {
					NetRecord request = null;
					NetRecord response = null;
					NetResultBean result = null;
					int queueIndex = 0;
					// Polling removes entries from the connection's own queues, so paired requests
					// and responses are not reported again on a later pass.
					response = recvQueue.poll();
					queueIndex++;
					while (response != null) {
						// At most receiveCount pairs are taken. Example: 3 requests and 2
						// responses give two pairs and leave one request for the closed-connection
						// step.
						if (!(receiveCount >= queueIndex))
							break;
						request = requestQueue.poll();
						// A response that starts no later than its request breaks the pairing;
						// only a partial bean from the first response is made, and the remaining
						// items stay queued.
						if (request.getStartOffsetUs() < response.getStartOffsetUs()) {
							if (!isHeaderComplete(request) && !isHeaderComplete(response)) {
								result = buildResult(tcpRecord, request, response);
								if (result != null) {
									resultList.add(result);
								}
							}
							queueIndex++;
							if (receiveCount >= queueIndex) {
								response = recvQueue.poll();
							} else {
								response = null;
							}
						} else {
							logUtil.debug("过滤元素接收时间小于元素请求时间的数据....targetIp:"
									+ tcpRecord.getTargetIp() + ":" + tcpRecord.getTargetPort());
							if (!isHeaderComplete(tcpRecord.getFirstResponse())) {
								NetResultBean tmpResultBean = buildStartResult(tcpRecord,
										tcpRecord.getFirstResponse());
								if (tmpResultBean != null) {
									tcpRecord.setPartialReported(true);
									resultList.add(tmpResultBean);
								}
							}
							break;
						}
					}
				}
			}

			// 没有接收包的请求包
			if (tcpRecord.isClosed() && !tcpRecord.isSkipped()) {
				// The leftover requests are copied rather than polled, so they remain in the
				// queue.
				int maxLen = requestQueue.size();
				if (requestQueue.size() > 0) {
					NetRecord[] array = requestQueue.toArray(new NetRecord[maxLen]);
					NetRecord firstRespone = tcpRecord.getFirstResponse();
					for (NetRecord r : array) {
						NetResultBean result = buildResult(tcpRecord, r, firstRespone);
						if (result != null) {
							// Only the first leftover request is paired with the first response
							// and gets 643; the reference is then cleared, so every later one gets
							// 642. Example: two leftovers with a first response give 643 and then
							// 642.
							result.mErrorId = firstRespone != null ? 643 : 642;
							resultList.add(result);
							logUtil.debug(result.toString());
						}
						firstRespone = null;
					}
				}
			}
		}
		// 请求收发都为空的包
		if (tcpRecord.isClosed() && !tcpRecord.isSkipped()) {
			NetRecord r = tcpRecord.getPendingRequest();
			if (r != null && !tcpRecord.isSkipped()) {
				NetResultBean result = buildResult(tcpRecord, r, null);
				if (result != null) {
					result.mErrorId = 641;
					resultList.add(result);
					logUtil.debug(result.toString());
				}
			}
		}

		return resultList;
	}

	/**
	 * True only for kind 2 records whose header info reports completion; callers build beans only
	 * for records for which this is false.
	 */
	private static boolean isHeaderComplete(NetRecord r) {
		boolean ret = false;
		if (r != null && r.getKind() == 2) {
			HeaderStreamInfo info = ((HeaderStreamSession) r).getHeaderInfo();
			if (info != null) {
				ret = info.isComplete();
			}
		}
		return ret;
	}

	/**
	 * Prefers the snapshot taken with the record and falls back to the monitor's current state
	 * when there is none.
	 */
	private NetStateInfoBean buildNetState(NetworkInfo networkInfo) {
		NetStateInfoBean state = null;
		if (networkInfo != null) {
			state = new NetStateInfoBean();
			state.mNetType = networkInfo.getNetType();
			state.mSignal = networkInfo.getSignal();
			state.mAccessMode = SessionInfo.toAccessMode(networkInfo.getAccessType());
		} else {
			state = agent.getNetworkMonitor().getNetStateInfo();
		}
		return state;
	}

	/**
	 * 创建一个较为不完整的一条结果（只有返回包时的结果）
	 */
	private NetResultBean buildStartResult(ConnectionContext tcpRecord, NetRecord firstRespone) {
		NetResultBean vistResultBean = null;
		if ((tcpRecord != null) && (firstRespone != null)) {
			vistResultBean = createBaseResult(tcpRecord);
			if (vistResultBean != null) {
				vistResultBean.mStartTimeUs = tcpRecord.getStartTimeUs() + firstRespone.getStartOffsetUs();
			}
		}
		return vistResultBean;
	}

	/**
	 * Copies the timings, addresses and error of the connection, and leaves the DNS time to the
	 * caller. The error id starts as toErrorId(errorCode, 652). The first stream status found in
	 * the request queue, or failing that in the response queue, then overrides it through
	 * applyErrorCode. The protocol type defaults to http and is replaced for stream or WebSocket
	 * connections.
	 */
	private NetResultBean createBaseResult(ConnectionContext tcpRecord) {
		NetResultBean baseResultBean = null;
		if (tcpRecord != null) {
			baseResultBean = new NetResultBean();
			baseResultBean.mSocketId = tcpRecord.getSocketId();
			// 活动开始的过程
			baseResultBean.mStartTimeUs = tcpRecord.getStartTimeUs();
			baseResultBean.mEndTimeUs = tcpRecord.getEndTimeUs();
			// dnsTimeUS在外层调用一次
			// tcp连接时间
			baseResultBean.mConnectTimeUs = tcpRecord.getConnectTimeUs();
			// ssl握手时间
			baseResultBean.mSslTimeUs = tcpRecord.getSslTimeUs();
			// 网络信息
			baseResultBean.mNetStateInfo = buildNetState(tcpRecord.getNetworkInfo());
			// 目标Ip
			baseResultBean.mTargetIp = tcpRecord.getTargetIp();
			// 目标端口号
			baseResultBean.mTargetPort = tcpRecord.getTargetPort();
			// 本地ip
			baseResultBean.mLocalIp = tcpRecord.getLocalIp();
			// 本地port
			baseResultBean.mLocalPort = tcpRecord.getLocalPort();

			baseResultBean.mSubErrorId = tcpRecord.getErrorCode();
			baseResultBean.mProtocolType = (LogUtil.getHttpProtocolType(null));

			// 探针内部异常
			baseResultBean.mErrorId = LogUtil.toErrorId(tcpRecord.getErrorCode(), 652);
			boolean boo = false;
			if (tcpRecord != null) {
				Queue<NetRecord> rq = tcpRecord.getRequestQueue();
				if ((rq != null) && !rq.isEmpty()) {
					for (NetRecord r : rq) {
						boo = applyErrorCode(r, baseResultBean);
						if (boo) {
							break;
						}
					}

				}
				if (!boo) {
					rq = tcpRecord.getResponseQueue();
					if ((rq != null) && !rq.isEmpty()) {
						for (NetRecord r : rq) {
							boo = applyErrorCode(r, baseResultBean);
							if (boo) {
								break;
							}
						}
					}
				}
			}

			if (tcpRecord.isHttpStream()) {
				// create http message
				baseResultBean.mProtocolType = (LogUtil.getStreamProtocolType(null));
			} else if (tcpRecord.isWebSocket()) {
				// websocket protocol
				baseResultBean.mProtocolType = (LogUtil.getWebSocketProtocolType(null));
			}

			baseResultBean.mMemberId = SessionInfo.getMemberId();
			baseResultBean.mKeyValue = SessionInfo.getKeyValue();
		}
		return baseResultBean;
	}

	/**
	 * 创建每次的请求结果
	 */
	private NetResultBean buildResult(ConnectionContext tcpRecord, NetRecord requestMsg,
			NetRecord recSpacket) {
		NetResultBean vistResultBean = null;
		if ((tcpRecord != null) && (requestMsg != null)) {
			vistResultBean = new NetResultBean();
			long startTime = tcpRecord.getStartTimeUs();
			vistResultBean.mSocketId = tcpRecord.getSocketId();
			vistResultBean.mLocalIp = tcpRecord.getLocalIp();
			vistResultBean.mLocalPort = tcpRecord.getLocalPort();
			vistResultBean.mTargetIp = tcpRecord.getTargetIp();
			vistResultBean.mTargetPort = tcpRecord.getTargetPort();
			// dns时间在外层更新
			vistResultBean.mDnsTimeUs = 0;
			vistResultBean.mConnectTimeUs = tcpRecord.getConnectTimeUs();
			vistResultBean.mSslTimeUs = tcpRecord.getSslTimeUs();
			vistResultBean.mIsBackground = tcpRecord.isBackground();

			// 向外层提供当前请求的开始时间
			vistResultBean.mStartTimeUs = startTime;
			vistResultBean.mStartTimeUs = startTime + requestMsg.getStartOffsetUs();
			vistResultBean.mRequestTimeUs = requestMsg.getDurationUs();
			vistResultBean.mRequestDataSize = requestMsg.getDataSize();
			vistResultBean.mRequestHeader = (requestMsg.getHeader());
			if (requestMsg instanceof HttpRequestRecord) {
				vistResultBean.mRequestHeaderGuid = (NetDataUtil
						.getRequestHeaderGuid(vistResultBean.mRequestHeader));
				vistResultBean.mRequestUrl = (((HttpRequestRecord) requestMsg).getUrl());
			}
			vistResultBean.mProtocolType = (LogUtil.getHttpProtocolType(vistResultBean.mRequestUrl));
			if (tcpRecord.isHttpStream()) {
				// create http message
				String displayName = ((StreamSessionImpl) requestMsg).getDisplayName();
				if ((displayName == null) || (displayName.trim().length() == 0)) {
					// 未识别出协议路径..
				} else {
					vistResultBean.mRequestUrl = displayName;
				}
				vistResultBean.mProtocolType = (LogUtil.getStreamProtocolType(vistResultBean.mRequestUrl));
			} else if (tcpRecord.isWebSocket()) {
				// websocket protocol
				vistResultBean.mProtocolType = (LogUtil.getWebSocketProtocolType(vistResultBean.mRequestUrl));
			}
			// 网络信息

			vistResultBean.mNetStateInfo = buildNetState(requestMsg.getNetworkInfo());

			if (recSpacket != null) {
				vistResultBean.mResponseTimeUs = ((int) (recSpacket.getStartOffsetUs() - requestMsg.getEndOffsetUs()));
				// 如果接受到数据，没有接受耗时时间，设置最快结束时间。
				int downloadTime = recSpacket.getDurationUs();
				// Data received with a zero duration is reported as 999 µs rather than 0.
				vistResultBean.mDownloadTimeUs = recSpacket.getDataSize() != 0 && downloadTime == 0 ? 999
						: downloadTime;

				vistResultBean.mEndTimeUs = (startTime + recSpacket.getEndOffsetUs());

				vistResultBean.mResponseDataSize = recSpacket.getDataSize();
				vistResultBean.mErrorId = recSpacket.getErrorCode();

				// A stream status on the response, when present, overrides the error id just
				// copied from it.
				applyErrorCode(recSpacket, vistResultBean);

				vistResultBean.mResponseHeader = recSpacket.getHeader();
				if (recSpacket instanceof HttpResponseRecord) {
					vistResultBean.mMimeType = (NetDataUtil
							.getMimeType(((HttpResponseRecord) recSpacket).getHeader()));
					vistResultBean.mResponseHeaderGuid = (NetDataUtil
							.getResponseHeaderGuid(vistResultBean.mResponseHeader));
				}
			} else {
				// 没有返回包
				vistResultBean.mErrorId = 642;
			}

			vistResultBean.mDeviceLocalDns = NetDataUtil
					.getLocalDns(AgentConfig.getSessionId());
			vistResultBean.mIsWebview = false;
			vistResultBean.mMemberId = SessionInfo.getMemberId();
			vistResultBean.mKeyValue = SessionInfo.getKeyValue();
		}
		return vistResultBean;
	}

	/**
	 * 应用错误码
	 */
	private static boolean applyErrorCode(NetRecord rc, NetResultBean resultBean) {
		boolean applied = false;
		if (rc != null && rc.getKind() == 3 && rc instanceof StreamSessionImpl) {
			StreamSessionImpl streamSession = (StreamSessionImpl) rc;
			int code = streamSession.getStatusCode();
			if (code != 0) {
				int errCode = 0;
				switch (code) {
				case 0:
					errCode = 0;
					break;
				case 5:
				case 10:
					errCode = 703;
					break;
				case 1:
					errCode = 641;
					break;
				case 2:
				case 3:
				case 8:
				case 9:
				case 11:
				case 12:
					errCode = 652;
					break;
				case 200:
					errCode = 200;
					break;
				case 4:
					errCode = 615;
					break;
				case 7:
					errCode = 616;
					break;
				case 6:
					errCode = 642;
					break;
				default:
					errCode = 652;
					break;
				}
				resultBean.mErrorId = (errCode);
				resultBean.mSubErrorId = (code);
				applied = true;
			}
		}
		return applied;
	}
}

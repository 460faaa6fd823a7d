/*
 * Manages header-stream sessions for the receive and send directions, building HeaderStreamInfo
 * contexts and HeaderStreamSession objects. acquireStream opens a new session whenever the context
 * says a new session starts. Otherwise it adds the frame to the newest session that is not yet
 * complete, creating and storing a session only when no incomplete one exists.
 */
package com.welvilio.http2;

import com.welvilio.handler.BaseStreamHandler;
import com.welvilio.handler.ConnectionContext;
import com.welvilio.headerstream.HeaderStreamInfo;
import com.welvilio.headerstream.HeaderStreamSession;
import com.welvilio.stream.StreamInfo;
import com.welvilio.stream.StreamSession;

import java.util.List;

/**
 * 流会话管理器
 * 
 * @descripition 分别对接收和发送会话提供管理功能.提供容纳会话数据的容器.
 */
public final class Http2StreamHandler extends BaseStreamHandler {

	public Http2StreamHandler(ConnectionContext connCtx) {
		super(connCtx);
	}

	@Override
	public final StreamInfo newStreamContext(long streamID, long streamOffset,
			int dataSource) {
		// The data source comes first, and the protocol type is the connection's data type, or 0
		// when none is set.
		if (hasDataType()) {
			return new HeaderStreamInfo(dataSource, streamID, streamOffset,
					getConnectionContext().getDataType());
		} else {
			return new HeaderStreamInfo(dataSource, streamID, streamOffset, 0);
		}
	}

	private static StreamSession newFrameContext(boolean isRead,
			StreamInfo streamCtx) {

		return new HeaderStreamSession(isRead, streamCtx);

	}

	@Override
	public final StreamSession acquireStream(boolean isRead, StreamInfo streamCtx) {
		// A null or invalid context returns null and leaves both session lists unchanged.
		if (streamCtx != null && streamCtx.isValid()) {
			StreamSession streamSession = null;
			List<StreamSession> streamList = null;
			if (isRead) {
				streamList = getReadSessions();
			} else {
				streamList = getWriteSessions();
			}
			// A frame that starts a new session always gets a fresh session, which is added to
			// the list.
			if (streamCtx.startsNewSession()) {
				streamSession = newFrameContext(isRead, streamCtx);
				streamList.add(streamSession);
			} else {
				// 从最后一个未完成的会话开始查找可继续填充的会话
				if (streamList != null) {
					// The list is scanned from newest to oldest. Example: [complete, incomplete A,
					// complete] yields A, so frames fill the latest unfinished session.
					for (int lPosition = streamList.size() - 1; lPosition >= 0; lPosition--) {
						if (streamList.get(lPosition).isComplete()) {
							continue;
						}
						streamSession = streamList.get(lPosition);
						break;
					}
				}
				if (streamSession == null) {
					// 如果没有匹配出帧上下文,需要新建该Session对象并存储.
					streamSession = newFrameContext(isRead, streamCtx);
					streamList.add(streamSession);
				}
			}
			streamSession.addFrame(streamCtx);
			return streamSession;
		}

		return null;
	}
}

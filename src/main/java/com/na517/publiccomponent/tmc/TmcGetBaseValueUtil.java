package com.na517.publiccomponent.tmc;

/**
 * TMC名称、客服电话、服务中心：与机票模块共用同一实现
 * （静态方法与TMCListener均继承自com.na517.flight.util.TmcGetBaseValueUtil）
 */
public class TmcGetBaseValueUtil extends com.na517.flight.util.TmcGetBaseValueUtil {
}

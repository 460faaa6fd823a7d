package com.lanvedor.business.cache.Internal.network.request;

/**
 * 请求类需要继承这个泛型接口，实现数据请求，需要在接口的实现类中，进行数据解析，并且调用对应的数据落地方法！
 */

public interface Request<T extends BaseModel> {
    /**
     * @the 数据请求的方法！
     */
    void requestData(T arg);
}

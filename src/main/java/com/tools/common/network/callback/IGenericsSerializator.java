package com.tools.common.network.callback;

/**
 * Description:  将响应字符串转换为指定类型的对象
 */
public interface IGenericsSerializator
{
    <T> T transform(String response, Class<T> classOfT);
}

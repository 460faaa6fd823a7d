/*
 * Unchecked error thrown by the database code, for example for an unknown model class or a field
 * name that no class in the chain declares.
 */
package com.tools.cache.db.exception;

/**
 * 数据读写时的错误，如模型没有主键字段
 */
public class DataSupportException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public DataSupportException(String errorMessage) {
        super(errorMessage);
    }
}

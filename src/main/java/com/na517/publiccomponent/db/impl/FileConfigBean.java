/*
 * Realm model row for one offline file. It holds a name, update date, network and local addresses,
 * an int storage type and a storage type name, keyed by the primary key fileIndex, so upserts
 * replace the row that has the same index. Public getters and setters never touch the fields
 * directly. They call the realmGet$ and realmSet$ methods, which here read and write the fields,
 * and a RealmObjectProxy subclass can supply its own versions of them.
 */
package com.na517.publiccomponent.db.impl;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.com_na517_publiccomponent_db_impl_FileConfigBeanRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

/**
 * 离线文件管理数据库描述文件
 */
public class FileConfigBean extends RealmObject
        implements com_na517_publiccomponent_db_impl_FileConfigBeanRealmProxyInterface {

    /**
     * 处理方式
     */
    public static final int HANDLE_FILE_TEXT = 1;
    /**
     * storageType is a plain int, and nothing in this class checks that it holds HANDLE_FILE_TEXT
     * (1), HANDLE_FILE_DB (2) or any other value.
     */
    public static final int HANDLE_FILE_DB = 2;

    /**
     * 文件名称
     */
    private String fileName;
    /**
     * 文件索引
     */
    @PrimaryKey
    private String fileIndex;

    /**
     * 文件更新时间
     */
    private String updateDate;

    /**
     * 文件网络地址
     */
    private String netAddress;

    /**
     * 文件存储地址
     */
    private String localAddress;

    /**
     * 处理方式
     */
    private int storageType;

    /**
     * 保存表单名称
     */
    private String storageTypeName;

    /**
     * When the instance is a RealmObjectProxy subclass, it first calls realm$injectObjectContext.
     * For a plain instance made with new it does nothing, and the fields stay at their defaults:
     * null strings and storageType 0.
     */
    public FileConfigBean() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Every accessor goes through its realmGet$ or realmSet$ counterpart rather than the field, so
     * a proxy's versions of those methods take effect for callers of the getters.
     */
    public String getFileName() {
        return realmGet$fileName();
    }

    public void setFileName(String fileName) {
        realmSet$fileName(fileName);
    }

    public String getFileIndex() {
        return realmGet$fileIndex();
    }

    public void setFileIndex(String fileIndex) {
        realmSet$fileIndex(fileIndex);
    }

    public String getUpdateDate() {
        return realmGet$updateDate();
    }

    public void setUpdateDate(String updateDate) {
        realmSet$updateDate(updateDate);
    }

    public String getNetAddress() {
        return realmGet$netAddress();
    }

    public void setNetAddress(String netAddress) {
        realmSet$netAddress(netAddress);
    }

    public String getLocalAddress() {
        return realmGet$localAddress();
    }

    public void setLocalAddress(String localAddress) {
        realmSet$localAddress(localAddress);
    }

    public int getStorageType() {
        return realmGet$storageType();
    }

    public void setStorageType(int storageType) {
        realmSet$storageType(storageType);
    }

    public String getStorageTypeName() {
        return realmGet$storageTypeName();
    }

    /**
     * The parameter is named tableName, but the value is stored in storageTypeName.
     */
    public void setStorageTypeName(String tableName) {
        realmSet$storageTypeName(tableName);
    }

    /**
     * Plain field access for an instance that is not a proxy. These are the methods a
     * RealmObjectProxy subclass can replace.
     */
    @Override
    public String realmGet$fileIndex() {
        return fileIndex;
    }

    @Override
    public String realmGet$fileName() {
        return fileName;
    }

    @Override
    public String realmGet$localAddress() {
        return localAddress;
    }

    @Override
    public String realmGet$netAddress() {
        return netAddress;
    }

    @Override
    public int realmGet$storageType() {
        return storageType;
    }

    @Override
    public String realmGet$storageTypeName() {
        return storageTypeName;
    }

    @Override
    public String realmGet$updateDate() {
        return updateDate;
    }

    @Override
    public void realmSet$fileIndex(String fileIndex) {
        this.fileIndex = fileIndex;
    }

    @Override
    public void realmSet$fileName(String fileName) {
        this.fileName = fileName;
    }

    @Override
    public void realmSet$localAddress(String localAddress) {
        this.localAddress = localAddress;
    }

    @Override
    public void realmSet$netAddress(String netAddress) {
        this.netAddress = netAddress;
    }

    @Override
    public void realmSet$storageType(int storageType) {
        this.storageType = storageType;
    }

    @Override
    public void realmSet$storageTypeName(String storageTypeName) {
        this.storageTypeName = storageTypeName;
    }

    @Override
    public void realmSet$updateDate(String updateDate) {
        this.updateDate = updateDate;
    }
}

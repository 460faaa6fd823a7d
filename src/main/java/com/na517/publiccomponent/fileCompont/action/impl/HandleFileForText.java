/*
 * Saves a file kept as plain text: the downloaded file stays on disk and only its configuration
 * record, with its local address, is stored in the database.
 */
package com.na517.publiccomponent.fileCompont.action.impl;

import com.na517.publiccomponent.db.dbInterface.impl.RealmDBHandle;
import com.na517.publiccomponent.db.impl.FileConfigBean;
import com.na517.publiccomponent.fileCompont.action.IHandleFile;

/**
 * 描述: 处理下载文件存储在文本文件中的方式
 */
public class HandleFileForText implements IHandleFile {

    @Override
    public void saveFile(FileConfigBean fileCacheBean) {
        RealmDBHandle mDbHandle = new RealmDBHandle();
        mDbHandle.insertObjectData(fileCacheBean);
        mDbHandle.closeDb();
    }
}

/*
 * Saves a downloaded file whose contents go into the database. When a storage type name is set, it
 * reloads one model table from the file; it then stores the configuration record itself.
 */
package com.na517.publiccomponent.fileCompont.action.impl;

import com.na517.publiccomponent.db.dbInterface.impl.RealmDBHandle;
import com.na517.publiccomponent.db.impl.FileConfigBean;
import com.na517.publiccomponent.fileCompont.action.IHandleFile;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;

/**
 * 描述: 处理下载文件存储在数据库中的方式
 */
public class HandleFileForDatabase implements IHandleFile {

    @Override
    public void saveFile(FileConfigBean fileCacheBean) {

        try {

            // 如果有支持解析的源文件数据，根据解析类型，将源文件解析后存储数据库
            String name = "";
            if (!StringUtils.isEmpty(fileCacheBean.getStorageTypeName())) {
                RealmDBHandle mDbHandle = new RealmDBHandle();
                // The storage type name is split on "|" and only a two-part value supplies the
                // class name; for example "a|com.x.City" yields "com.x.City".
                if (fileCacheBean.getStorageTypeName().contains("|")) {
                    String[] classNames = fileCacheBean.getStorageTypeName().split("\\|");
                    if (classNames.length == 2) {
                        name = classNames[1];
                    }
                }
                Class classStr = Class.forName(name);
                // Old rows of that model are deleted before the file at the local address is
                // inserted, so the table holds only the new file's data.
                mDbHandle.deleteData(classStr);
                mDbHandle.insertData(fileCacheBean.getLocalAddress(), classStr);
                mDbHandle.closeDb();
            }
            RealmDBHandle db = new RealmDBHandle();
            db.insertObjectData(fileCacheBean);
            db.closeDb();
        }
        catch (ClassNotFoundException e) {
            // A class that cannot be loaded aborts the whole save, including the configuration
            // record, and the message is shown as a toast.
            ToastUtils.showMessage(e.getMessage());
        }
    }
}

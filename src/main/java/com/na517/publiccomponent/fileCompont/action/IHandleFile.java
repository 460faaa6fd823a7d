/*
 * Strategy for persisting a downloaded file, described by its configuration record.
 */
package com.na517.publiccomponent.fileCompont.action;

import com.na517.publiccomponent.db.impl.FileConfigBean;

/**
 * 描述: 文件处理接口
 */
public interface IHandleFile {

    public void saveFile(FileConfigBean fileCacheBean);


}

/*
 * Request wrapper around a list of FileConfigBean entries; the list is null until assigned.
 */
package com.na517.publiccomponent.model;

import com.na517.publiccomponent.db.impl.FileConfigBean;

import java.io.Serializable;
import java.util.ArrayList;

public class FileConfigReq implements Serializable {
    public ArrayList<FileConfigBean> fileConfigBeans;
}

/*
 * One page of subject results; type says whether more data exists, and subjectLists holds this
 * page's entries.
 */
package com.na517.costcenter.data.bean;

import com.na517.costcenter.model.CCSubjectModel;

import java.io.Serializable;
import java.util.ArrayList;

public class CCSubjectRes implements Serializable {
    public int type; //是否含有更多数据0 ：没有 1：有
    public boolean isFinish;
    public ArrayList<CCSubjectModel> subjectLists;
}

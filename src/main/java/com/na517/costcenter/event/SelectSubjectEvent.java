/*
 * Carries one chosen accounting subject model as an event; the constructor sets it, and the getter
 * and setter expose it.
 */
package com.na517.costcenter.event;

import com.na517.costcenter.model.CCSubjectModel;

/**
 * 会计科目选择
 */
public class SelectSubjectEvent {

    private CCSubjectModel mSubjectModel;

    public SelectSubjectEvent(CCSubjectModel subjectModel){
        mSubjectModel = subjectModel;
    }

    public CCSubjectModel getmSubjectModel() {
        return mSubjectModel;
    }

    public void setmSubjectModel(CCSubjectModel mSubjectModel) {
        this.mSubjectModel = mSubjectModel;
    }
}

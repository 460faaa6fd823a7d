/*
 * Callback through which a caller learns whether the user cancelled or picked application forms.
 */
package com.na517.publiccomponent.applicationForm.callback;

import com.na517.publiccomponent.applicationForm.ApplyInfoVo;

import java.util.List;

public interface ISelectApplyCallback {

    void cancelSelect();

    void selectApply(List<ApplyInfoVo> selectedApply);
}

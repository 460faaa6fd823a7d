/*
 * Declares the contract between a view that redraws from a list of EntFormConfigVo field configs
 * and a presenter that loads or replaces that list.
 */
package com.na517.publiccomponent.dynamicGeneration.present;

import com.na517.publiccomponent.dynamicGeneration.model.EntFormConfigVo;
import com.tools.common.presenter.BasePresenter;
import com.tools.common.presenter.BaseView;

import java.util.List;

public interface RenderPage {
    interface View extends BaseView {
        void refreshView(List<EntFormConfigVo> entFormConfigVoList, boolean isNeedSwitchI);
    }

    interface Presenter extends BasePresenter<View> {

        void getPageConfig();

        void refreshPage(List<EntFormConfigVo> entFormConfigVoList);
    }
}

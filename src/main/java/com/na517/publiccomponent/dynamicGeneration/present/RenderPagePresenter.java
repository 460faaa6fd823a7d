/*
 * Feeds a RenderPage.View lists of EntFormConfigVo form fields and asks it to render them, with
 * false as the second flag on every call. Request parameters come from either the four-argument
 * constructor or setParament. setView must run before any rendering call, since each one
 * dereferences view. getPageConfig fetches the list from InitialDataManager, refreshPage forwards
 * a caller's list, and testDataConstruct renders sample fields built here.
 */
package com.na517.publiccomponent.dynamicGeneration.present;

import com.na517.publiccomponent.dynamicGeneration.datamanager.InitialDataManager;
import com.na517.publiccomponent.dynamicGeneration.model.EntFormConfigVo;
import com.tools.common.presenter.AbstractPresenter;

import java.util.ArrayList;
import java.util.List;

public class RenderPagePresenter extends AbstractPresenter<RenderPage.View> implements RenderPage.Presenter {

    /**
     * Holds only the sample fields from constractDefaultData; it stays null until that runs, and
     * each further call appends four more entries.
     */
    private List<EntFormConfigVo> mlist;
    private String tmcNumber;
    private String companyId;
    private int bussType;
    private String formId;

    public RenderPagePresenter() {
    }

    /**
     * Pairs with the no-argument constructor; if neither this nor the four-argument constructor
     * sets the values, getPageConfig passes nulls and a bussType of 0.
     */
    public void setParament(String tmcNumber, String companyId, int bussType, String formId) {
        this.tmcNumber = tmcNumber;
        this.companyId = companyId;
        this.bussType = bussType;
        this.formId = formId;
    }

    public RenderPagePresenter(String tmcNumber, String companyId, int bussType, String formId) {
        this.tmcNumber = tmcNumber;
        this.companyId = companyId;
        this.bussType = bussType;
        this.formId = formId;
    }

    @Override
    public void setView(RenderPage.View view) {
        this.view = view;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    // Builds sample form fields for testing the rendering
    public void constractDefaultData() {
        for (int i = 0; i < 4; i++) {
            EntFormConfigVo vo = new EntFormConfigVo();
            vo.setFieldTypeID(i);
            vo.setFieldShowName("name" + i);
            vo.setIsEnabled(1);
            if (i == 2 || i == 3) {
                vo.setOptionValueList(
                        new ArrayList<String>() {{
                            add("1232323");
                            add("1232323");
                        }}
                );
            }
            // Appends to the list set just above, so entry 3 ends with 12 options: the two fixed
            // strings, then string+i0 to string+i9.
            if (i == 3) {
                for (int ii = 0; ii < 10; ii++) {
                    vo.getOptionValueList().add("string+i" + ii);
                }

            }
            if (mlist == null) {
                mlist = new ArrayList<>();
            }
            mlist.add(vo);
        }
    }

    @Override
    public void getPageConfig() {
        // Passes this presenter along with the parameters, and renders the list the call returns
        // straight away.
        view.refreshView(InitialDataManager.getPageConfig(tmcNumber, companyId, bussType, formId, this), false);
    }

    @Override
    public void refreshPage(List<EntFormConfigVo> entFormConfigVoList) {
        view.refreshView(entFormConfigVoList, false);
    }

    public void testDataConstruct() {
        constractDefaultData();
        view.refreshView(mlist, false);
    }


}

/*
 * Shows the name and address of a POI passed in the fragment arguments. When the confirm button is
 * pressed, it returns that same model to the activity as a result under the key "searchPlace".
 * initView reads the model back from the arguments, so the fragment only works when it was built
 * through getInstance.
 */
package com.lanvedor.fragment.addressBook;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.lanvedor.business.car.PoiAddressModel;
import com.epectravel.epec.trip.R;
import com.tools.common.fragment.AbstractBaseFragment;
import com.tools.common.util.IntentUtils;

import support.widget.custom.SelectorButton;

public class SeachPlaceBottomViewFragment extends AbstractBaseFragment {

    private static String POI_MODEL = "poimodel";
    private PoiAddressModel mPoiAddressModel;

    /**
     * An instance method rather than a static one, so the caller needs some existing instance. It
     * returns a separate new fragment carrying the model in its arguments.
     */
    public SeachPlaceBottomViewFragment getInstance(PoiAddressModel poiAddressModel) {
        SeachPlaceBottomViewFragment fragment = new SeachPlaceBottomViewFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(POI_MODEL, poiAddressModel);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_search_place_bottom;
    }

    @Override
    public void initView() {
        TextView tvPlaceName = (TextView) $(R.id.tv_search_place_name);
        TextView tvPlaceAddress = (TextView) $(R.id.tv_search_place_address);

        SelectorButton tvSure = (SelectorButton) $(com.na517.flight.R.id.tv_sure);

        Bundle mBundle = getArguments();

        // getArguments is null unless the fragment came from getInstance, and the setText calls
        // below then dereference a null model.
        mPoiAddressModel = (PoiAddressModel) mBundle.getSerializable(POI_MODEL);

        tvPlaceName.setText(mPoiAddressModel.getPoiname());
        tvPlaceAddress.setText(mPoiAddressModel.getPoiaddress());

        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, SeachPlaceBottomViewFragment.class);
                // The result bundle reuses the key "searchPlace", which differs from the POI_MODEL
                // argument key.
                Bundle data = new Bundle();
                data.putSerializable("searchPlace", mPoiAddressModel);
                IntentUtils.setResult(getActivity(), data);
            }
        });
    }


}

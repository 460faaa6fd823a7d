/*
 * Seeds city tables on a background thread from files bundled in the app's assets, but only when
 * no file configuration records exist yet. Each asset name maps to one model class, whose table is
 * cleared and refilled from the asset stream.
 */
package com.na517.publiccomponent.fileCompont.data;

import com.na517.publiccomponent.db.dbInterface.IDbHandle;
import com.na517.publiccomponent.db.dbInterface.impl.RealmDBHandle;
import com.na517.publiccomponent.db.impl.FileConfigBean;
import com.na517.publiccomponent.fileCompont.model.FlightInnerCity;
import com.na517.publiccomponent.fileCompont.model.HotelInnerCity;
import com.na517.publiccomponent.fileCompont.model.HotelInterCity;
import com.na517.publiccomponent.fileCompont.model.TrainStationInnerCity;
import com.tools.common.BaseApplication;
import com.tools.common.util.PackageUtils;

import java.util.List;

/**
 * 描述 : 将本地数据存入数据库
 */
public class LocalFileDataManage extends Thread {

    @Override
    public void run() {
        IDbHandle mDbHandle = new RealmDBHandle();

        // Seeding runs only when this query returns null or nothing; once any configuration record
        // exists, the assets are never read.
        List<FileConfigBean> fileConfigBeanList = mDbHandle.queryData(FileConfigBean.class, false, "");
        if (fileConfigBeanList == null || fileConfigBeanList.isEmpty()) {
            String[] stringArray ={"flightCity", "innerHotelCity", "interHotelCity", "trainCity"};
            for (String str : stringArray) {
                insertRealDB(str,mDbHandle);
            }
        }
    }

    /**
     * Matches names case-insensitively; an unknown name does nothing.
     */
    public void insertRealDB(String str,IDbHandle dbHandle){
        try {
            if(str.equalsIgnoreCase("flightCity")) {
                dbHandle.deleteData(FlightInnerCity.class);
                dbHandle.insertData(BaseApplication.getInstance().getAssets().open(str), FlightInnerCity.class);
            }else if(str.equalsIgnoreCase("innerHotelCity")){
                dbHandle.deleteData(HotelInnerCity.class);
                dbHandle.insertData(BaseApplication.getInstance().getAssets().open(str), HotelInnerCity.class);
            }else if(str.equalsIgnoreCase("interHotelCity")){
                dbHandle.deleteData(HotelInterCity.class);
                dbHandle.insertData(BaseApplication.getInstance().getAssets().open(str), HotelInterCity.class);
            } else if (str.equalsIgnoreCase("trainCity")) {
                // Train stations are loaded only for packages whose name contains "htkg", and only
                // while that table is still empty, without deleting first.
                if (PackageUtils.getPackageName(BaseApplication.getContext()).contains("htkg")) {
                    RealmDBHandle dbHandle1 = new RealmDBHandle();
                    Object obj = dbHandle1.findFirst(TrainStationInnerCity.class);
                    if (obj == null)
                        dbHandle.insertData(BaseApplication.getInstance().getAssets().open(str), TrainStationInnerCity.class);
                }
            }
        } catch (Exception e) {
            // A failure on one asset is printed, and the caller moves on to the next name.
            e.printStackTrace();
        }
    }
}

package com.na517.publiccomponent.db.migration;

import io.realm.DynamicRealm;
import io.realm.RealmMigration;

/**
 * <p/>
 * RealmSchemaVersion 更新构建流程控制器
 */
public class Migration implements RealmMigration {

    /**
     * 这里更新本地的数据库
     *
     * @param realm
     * @param oldVersion
     * @param newVersion
     */
    @Override
    public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {

    }
}

// Stand-in for Realm's io.realm.DynamicRealm, handed to a RealmMigration. The in-memory store keeps no schema
// file between runs, so no migration ever runs.
package io.realm;

public class DynamicRealm {
    private final RealmConfiguration configuration;

    DynamicRealm(RealmConfiguration configuration) {
        this.configuration = configuration;
    }

    public RealmConfiguration getConfiguration() {
        return configuration;
    }
}

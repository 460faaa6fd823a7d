/*
 * Realm module covering all model classes, marked for library use.
 */
package com.na517.publiccomponent.db.impl;

import io.realm.annotations.RealmModule;

@RealmModule(allClasses=true,library = true)
public class AllRealmModule {
}

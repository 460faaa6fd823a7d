// Stand-in for Realm's io.realm.RealmModel: the mark of a class the Realm stand-in stores.
package io.realm;

public interface RealmModel {
}

// Stand-in for Realm's io.realm.RealmObject: the base of the model classes. Objects stay plain Java objects; the
// in-memory store (see Realm) keeps copies of their fields.
package io.realm;

public abstract class RealmObject implements RealmModel {
}

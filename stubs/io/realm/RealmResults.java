// Stand-in for Realm's io.realm.RealmResults: the rows a RealmQuery found (plain copies, see Realm).
package io.realm;

import java.util.ArrayList;

/**
 * A plain ArrayList, so add and remove work here, while Realm's live RealmResults throws
 * UnsupportedOperationException for them.
 */
public class RealmResults<E> extends ArrayList<E> {
    RealmResults() {
    }
}

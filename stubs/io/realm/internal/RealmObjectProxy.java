// Stand-in for Realm's io.realm.internal.RealmObjectProxy: the type of Realm's generated managed proxies. The
// in-memory store makes no proxies, so no model object is ever one.
package io.realm.internal;

/**
 * Declares only realm$injectObjectContext, while Realm's interface also declares
 * realmGet$proxyState.
 */
public interface RealmObjectProxy {
    void realm$injectObjectContext();
}

// Stand-in for Realm's generated proxy interface of FileConfigBean: the realmGet$/realmSet$
// accessors the model class implements (written from the model class).
package io.realm;

public interface com_na517_publiccomponent_db_impl_FileConfigBeanRealmProxyInterface {
    String realmGet$fileIndex();

    String realmGet$fileName();

    String realmGet$localAddress();

    String realmGet$netAddress();

    int realmGet$storageType();

    String realmGet$storageTypeName();

    String realmGet$updateDate();

    void realmSet$fileIndex(String fileIndex);

    void realmSet$fileName(String fileName);

    void realmSet$localAddress(String localAddress);

    void realmSet$netAddress(String netAddress);

    void realmSet$storageType(int storageType);

    void realmSet$storageTypeName(String storageTypeName);

    void realmSet$updateDate(String updateDate);
}

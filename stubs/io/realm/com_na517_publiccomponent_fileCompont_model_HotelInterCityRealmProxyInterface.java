// Stand-in for Realm's generated proxy interface of HotelInterCity: the realmGet$/realmSet$
// accessors the model class implements (written from the model class).
package io.realm;

public interface com_na517_publiccomponent_fileCompont_model_HotelInterCityRealmProxyInterface {
    String realmGet$charIndex();

    String realmGet$cname();

    String realmGet$code();

    String realmGet$isHot();

    String realmGet$jp();

    String realmGet$nextAreaName();

    String realmGet$province();

    String realmGet$qp();

    void realmSet$charIndex(String charIndex);

    void realmSet$cname(String cname);

    void realmSet$code(String code);

    void realmSet$isHot(String isHot);

    void realmSet$jp(String jp);

    void realmSet$nextAreaName(String nextAreaName);

    void realmSet$province(String province);

    void realmSet$qp(String qp);
}

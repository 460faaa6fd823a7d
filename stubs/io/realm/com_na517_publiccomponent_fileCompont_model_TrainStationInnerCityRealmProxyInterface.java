// Stand-in for Realm's generated proxy interface of TrainStationInnerCity: the realmGet$/realmSet$
// accessors the model class implements (written from the model class).
package io.realm;

public interface com_na517_publiccomponent_fileCompont_model_TrainStationInnerCityRealmProxyInterface {
    String realmGet$charIndex();

    String realmGet$city();

    String realmGet$cname();

    String realmGet$isHot();

    String realmGet$jp();

    String realmGet$qp();

    String realmGet$szm();

    void realmSet$charIndex(String charIndex);

    void realmSet$city(String city);

    void realmSet$cname(String cname);

    void realmSet$isHot(String isHot);

    void realmSet$jp(String jp);

    void realmSet$qp(String qp);

    void realmSet$szm(String szm);
}

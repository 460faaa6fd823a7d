// Stand-in for Realm's generated proxy interface of CarInnerCity: the realmGet$/realmSet$
// accessors the model class implements (written from the model class).
package io.realm;

public interface com_na517_publiccomponent_fileCompont_model_CarInnerCityRealmProxyInterface {
    String realmGet$airportNameCh();

    String realmGet$charIndex();

    String realmGet$cname();

    String realmGet$code();

    String realmGet$isHot();

    String realmGet$jp();

    String realmGet$qp();

    void realmSet$airportNameCh(String airportNameCh);

    void realmSet$charIndex(String charIndex);

    void realmSet$cname(String cname);

    void realmSet$code(String code);

    void realmSet$isHot(String isHot);

    void realmSet$jp(String jp);

    void realmSet$qp(String qp);
}

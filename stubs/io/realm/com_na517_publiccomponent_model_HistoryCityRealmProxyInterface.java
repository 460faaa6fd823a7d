// Stand-in for Realm's generated proxy interface of HistoryCity: the realmGet$/realmSet$
// accessors the model class implements (written from the model class).
package io.realm;

public interface com_na517_publiccomponent_model_HistoryCityRealmProxyInterface {
    String realmGet$bizType();

    String realmGet$cname();

    String realmGet$code();

    int realmGet$count();

    long realmGet$currentTime();

    String realmGet$ename();

    int realmGet$id();

    boolean realmGet$isBusinessCity();

    String realmGet$jpy();

    String realmGet$nextAreaName();

    String realmGet$provice();

    String realmGet$qyp();

    String realmGet$userNo();

    void realmSet$bizType(String bizType);

    void realmSet$cname(String cname);

    void realmSet$code(String code);

    void realmSet$count(int count);

    void realmSet$currentTime(long currentTime);

    void realmSet$ename(String ename);

    void realmSet$id(int id);

    void realmSet$isBusinessCity(boolean isBusinessCity);

    void realmSet$jpy(String jpy);

    void realmSet$nextAreaName(String nextAreaName);

    void realmSet$provice(String provice);

    void realmSet$qyp(String qyp);

    void realmSet$userNo(String userNo);
}

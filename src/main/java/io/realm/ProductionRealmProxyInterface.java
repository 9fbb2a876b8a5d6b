/*
 * Declares realmGet$/realmSet$ pairs for the five String fields id, uid, cover, video and user,
 * which ProductionRealmProxy implements and its static helpers call through casts.
 */
package io.realm;

public interface ProductionRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$uid();
    public void realmSet$uid(String value);
    public String realmGet$cover();
    public void realmSet$cover(String value);
    public String realmGet$video();
    public void realmSet$video(String value);
    public String realmGet$user();
    public void realmSet$user(String value);
}

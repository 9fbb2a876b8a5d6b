/*
 * Declares a getter and a setter for each of ten String fields, logo through workcard, named
 * realmGet$ or realmSet$ plus the field name, so callers can read and write those fields through
 * this type without knowing the implementing class.
 */
package io.realm;

public interface AuthenticationRealmProxyInterface {
    public String realmGet$logo();
    public void realmSet$logo(String value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$subname();
    public void realmSet$subname(String value);
    public String realmGet$job();
    public void realmSet$job(String value);
    public String realmGet$addtime();
    public void realmSet$addtime(String value);
    public String realmGet$description();
    public void realmSet$description(String value);
    public String realmGet$content();
    public void realmSet$content(String value);
    public String realmGet$status();
    public void realmSet$status(String value);
    public String realmGet$idcard();
    public void realmSet$idcard(String value);
    public String realmGet$workcard();
    public void realmSet$workcard(String value);
}

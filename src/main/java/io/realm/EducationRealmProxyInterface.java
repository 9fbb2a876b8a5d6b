/*
 * Declares a realmGet$/realmSet$ pair for each of eight String fields (id, uid, college,
 * department, degree, start, end and content), letting callers read and write them through this
 * type alone.
 */
package io.realm;

public interface EducationRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$uid();
    public void realmSet$uid(String value);
    public String realmGet$college();
    public void realmSet$college(String value);
    public String realmGet$department();
    public void realmSet$department(String value);
    public String realmGet$degree();
    public void realmSet$degree(String value);
    public String realmGet$start();
    public void realmSet$start(String value);
    public String realmGet$end();
    public void realmSet$end(String value);
    public String realmGet$content();
    public void realmSet$content(String value);
}

/*
 * Declares a realmGet$/realmSet$ pair for each of seven String fields (id, uid, company, job,
 * start, end and content), so callers can reach them through this type alone.
 */
package io.realm;

public interface JobRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$uid();
    public void realmSet$uid(String value);
    public String realmGet$company();
    public void realmSet$company(String value);
    public String realmGet$job();
    public void realmSet$job(String value);
    public String realmGet$start();
    public void realmSet$start(String value);
    public String realmGet$end();
    public void realmSet$end(String value);
    public String realmGet$content();
    public void realmSet$content(String value);
}

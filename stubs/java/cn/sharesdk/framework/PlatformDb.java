// Stand-in for cn.sharesdk.framework.PlatformDb (ShareSDK 2.x API): the signed-in account of a
// platform; empty until Platform.authorize() has signed a test account in.
package cn.sharesdk.framework;

public class PlatformDb {

    private final String platformName;
    private String userId;
    private String token;
    private String userName;
    private String userIcon;

    PlatformDb(String platformName) {
        this.platformName = platformName;
    }

    void fill(String userId, String token, String userName, String userIcon) {
        this.userId = userId;
        this.token = token;
        this.userName = userName;
        this.userIcon = userIcon;
    }

    public String getPlatformNname() {
        return platformName;
    }

    public String getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserIcon() {
        return userIcon;
    }
}

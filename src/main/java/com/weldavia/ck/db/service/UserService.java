/*
 * Manages the single stored account. Login replaces every stored user and related row with one new
 * User, and updateUser refreshes that user's profile and rebuilds its productions, jobs, education
 * entries and authentication. Logout empties all of these tables. The current account is cached in
 * a static field that every constructor call reloads from the database, so creating any
 * UserService refreshes the cache for all callers. Writes go through Service.update, so a runtime
 * exception inside one step cancels that step's transaction only.
 */
package com.weldavia.ck.db.service;

import android.content.Context;
import android.text.TextUtils;

import com.weldavia.ck.db.entity.Authentication;
import com.weldavia.ck.db.entity.Education;
import com.weldavia.ck.db.entity.Job;
import com.weldavia.ck.db.entity.Production;
import com.weldavia.ck.db.entity.User;
import com.weldavia.ck.net.req.LoginObject;
import com.weldavia.ck.net.res.LoginNewResponseObject;
import com.weldavia.ck.net.res.UserResponseObject;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.List;

public class UserService extends Service {

    /**
     * Shared by all instances; null when there are no User rows or more than one. It belongs to
     * the Realm of whichever thread last ran resetUser.
     */
    static User loginUser;

    /**
     * Builds a new service on each call, which opens a Realm and reloads loginUser.
     */
    public static UserService get(Context context) {
        UserService userService = new UserService(context);
        return userService;
    }

    public static User getUser(Context context) {
        UserService userService = new UserService(context);
        return userService.getUser();
    }

    public UserService(Context context) {
        super(context);
        resetUser();
    }


    /**
     * Returns the cache without querying, so it reflects the state at the last resetUser, login or
     * logout and may be null.
     */
    public User getUser() {
        return loginUser;
    }

    public void resetUser() {
        RealmResults<User> users = getRealm().where(User.class).findAll();
        // Only exactly one row counts as a login: zero rows and, for example, two rows both leave
        // the cache null.
        if (users.size() == 1) {
            loginUser = users.get(0);
        } else {
            loginUser = null;
        }
    }

    public boolean isLogin() {
        if (loginUser == null) {
            return false;
        } else {
            return true;
        }
    }

    public void loginSuccess(final LoginNewResponseObject object) {
        // Logout empties the table first, so the created row is the only one; the count is then 1
        // and resetUser picks it up.
        logout();
        update(new UpdateInterface() {
            @Override
            public void update() {
                User user = getRealm().createObject(User.class);
                user.copy(object.data);
            }
        });
        resetUser();
    }

    public void loginSuccess(final LoginObject object, final String uid) {
        logout();
        update(new UpdateInterface() {
            @Override
            public void update() {
                User user = getRealm().createObject(User.class);
                // The request copy has no uid, so it is set here inside the same transaction.
                user.uid = uid;
                user.copy(object);
            }
        });
        resetUser();
    }


    public void updateUser(final UserResponseObject obj) {
        // Requires a signed-in user: if this is null, the first field write throws inside update,
        // which cancels the transaction and rethrows.
        final User user = getUser();
        update(new UpdateInterface() {
            @Override
            public void update() {
                user.reg_time = "" + obj.getData().getReg_time();
                user.reg_ip = "" + obj.getData().getReg_ip();
                user.last_login_time = "" + obj.getData().getLast_login_time();
                user.last_login_ip = "" + obj.getData().getLast_login_ip();
                user.update_time = "" + obj.getData().getUpdate_time();
                user.status = obj.getData().getStatus();
                user.type = obj.getData().getType();
                user.token = obj.getData().getToken();
                user.openid = obj.getData().getOpenid();
                user.deviceToken = obj.getData().getDeviceToken();
                user.job = obj.getData().getJob();
                user.icon = obj.getData().getIcon();
                user.introduce = obj.getData().getIntroduce();
                // Both username and nickname take the response's nickname value.
                user.username = obj.getData().getNickname();
                user.nickname = obj.getData().getNickname();
                user.email = obj.getData().getEmail();
                user.mobile = obj.getData().getMobile();
                user.company = obj.getData().getCompany();
                user.province = obj.getData().getProvince();
                user.city = obj.getData().getCity();
                user.address = obj.getData().getAddress();
                user.showMobile = obj.getData().getShowMobile();
                user.provinceName = obj.getData().getProvinceName();
                user.cityName = obj.getData().getCityName();

                user.workingType = obj.getData().getWorkingType();
                user.workingPay = obj.getData().getWorkingPay();

                user.workingTypeStr = obj.getData().getWorkingTypeStr();
                user.workingPayStr = obj.getData().getWorkingPayStr();
            }
        });
        //  这边都是存入数据库的，但是必须先删除数据库本来有的
        clearRelations();
        // Each of the three update calls is a separate transaction, so the profile fields above
        // stay committed even if a later step throws. clearRelations deletes every row of the
        // related tables, not only rows linked to this user.
        update(new UpdateInterface() {
            @Override
            public void update() {
                if (obj.getData().getWorks() != null) {
                    for (int i = 0; i < obj.getData().getWorks().size(); i++) {
                        Production production = new Production();
                        production.id = obj.getData().getWorks().get(i).getId();
                        production.uid = obj.getData().getWorks().get(i).getUid();
                        production.cover = obj.getData().getWorks().get(i).getCover();
                        production.video = obj.getData().getWorks().get(i).getVideo();
                        // Links each production back to its owner by uid text in addition to
                        // adding it to the user's list.
                        production.user = user.uid;
                        user.productions.add(production);
                    }
                }
            }
        });
        //     技能的 还有edu的进行添加
        update(new UpdateInterface() {
            @Override
            public void update() {

                List<UserResponseObject.Job> jobs = obj.getData().getJobs();
                if (jobs != null) {
                    for (UserResponseObject.Job j : jobs) {
                        // Jobs, education entries and the authentication record are created as
                        // managed objects in this transaction and then linked to the user.
                        Job job = getRealm().createObject(Job.class);
                        job.company = j.company;
                        job.content = j.content;
                        job.end = j.end;
                        job.id = j.id;
                        job.job = j.job;
                        job.start = j.start;
                        job.uid = j.uid;
                        user.jobs.add(job);
                    }
                }


                List<UserResponseObject.Education> educations = obj.getData().getEdus();
                if (educations != null) {
                    for (UserResponseObject.Education e : educations) {
                        Education education = getRealm().createObject(Education.class);
                        education.college = e.college;
                        education.content = e.content;
                        education.degree = e.degree;
                        education.department = e.department;
                        education.end = e.end;
                        education.id = e.id;
                        education.start = e.start;
                        education.uid = e.uid;
                        user.edus.add(education);
                    }
                }


                UserResponseObject.Authentication a = obj.getData().getAuth();
                if (a != null) {
                    Authentication authentication = getRealm().createObject(Authentication.class);
                    authentication.addtime = a.addtime;
                    authentication.description = a.description;
                    authentication.idcard = a.idcard;
                    authentication.job = a.job;
                    authentication.logo = a.logo;
                    authentication.name = a.name;
                    authentication.status = a.status;
                    authentication.subname = a.subname;
                    authentication.workcard = a.workcard;
                    authentication.content = a.content;

                    user.setAuth(authentication);
                } else {
                    // Sets the link to null explicitly when the response has no authentication
                    // block.
                    user.setAuth(null);
                }
                //  这边处理标签的东西
                List<String> tags = obj.getData().getTags();
                if (tags != null) {
                    String tagString = TextUtils.join(",", tags);
                    user.tags = tagString;
                } else {
                    user.tags = null;
                }

            }
        });
    }


    /**
     * Drops the cache first, then empties all five tables in one transaction, so no stored user or
     * related row survives.
     */
    public void logout() {
        loginUser = null;
        getRealm().beginTransaction();
        getRealm().clear(User.class);
        getRealm().clear(Production.class);
        getRealm().clear(Job.class);
        getRealm().clear(Education.class);
        getRealm().clear(Authentication.class);
        getRealm().commitTransaction();
    }

    /**
     * Deletes only productions and leaves jobs, education entries and authentication in place.
     */
    public void clearProductions() {
        update(new UpdateInterface() {
            @Override
            public void update() {
                getRealm().clear(Production.class);
            }
        });
    }

    public void clearRelations() {
        update(new UpdateInterface() {
            @Override
            public void update() {
                getRealm().clear(Production.class);
                getRealm().clear(Job.class);
                getRealm().clear(Education.class);
                getRealm().clear(Authentication.class);
            }
        });
    }

    /**
     * Opens a fresh Realm on the calling thread instead of using the static cache, so the returned
     * object belongs to that thread; it uses the same rule that only a single stored row counts as
     * a login.
     */
    public static User getUserThreadSafe(Context context) {
        Realm realm = getNewRealm();
        RealmResults<User> users = realm.where(User.class).findAll();
        if (users.size() == 1) {
            return users.get(0);
        } else {
            return null;
        }
    }


}

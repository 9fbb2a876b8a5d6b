/*
 * Checks that a login outlives the UserService instance: logout gives a known start, loginSuccess
 * stores a response parsed from JSON, a new UserService.get must report it with the same uid and
 * nickname, and logout must clear it again.
 */
package com.weldavia.ck.db.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.weldavia.ck.net.res.LoginNewResponseObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UserServiceTest {

    @Test
    public void aLoginIsStoredAndFoundByTheNextService() {
        Context context = RuntimeEnvironment.getApplication();
        UserService.get(context).logout();
        assertFalse(UserService.get(context).isLogin());

        // The response carries code 200 and a data object; uid 7 and nickname 小明 are the values
        // read back below.
        UserService.get(context).loginSuccess(JSON.parseObject(
                "{\"code\":200,\"data\":{\"uid\":\"7\",\"nickname\":\"小明\",\"mobile\":\"13800000000\"}}",
                LoginNewResponseObject.class));

        UserService again = UserService.get(context);
        assertTrue(again.isLogin());
        assertEquals("7", again.getUser().realmGet$uid());
        assertEquals("小明", again.getUser().realmGet$nickname());
        again.logout();
        assertFalse(UserService.get(context).isLogin());
    }
}

package com.zalratec.qimonthreader.ui.user;

import com.zalratec.qimonthreader.AppTestCase;
import com.zalratec.qimonthreader.db.dao.UserDbUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

public class LoginJobTest extends AppTestCase {
    @Test
    public void logsInWithAccountAndPassword() {
        login("13800000001", "123456");
        assertEquals("13800000001", UserDbUtil.getCurrentUser(RuntimeEnvironment.getApplication()).getTelephone());
    }
}

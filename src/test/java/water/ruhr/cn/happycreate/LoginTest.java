/*
 * Drives the login screen against the server. Correct credentials store the telephone in the vip
 * preferences and open the personal center. Empty fields are refused on the spot, each refusal
 * from the server is shown on screen, and the register and find-password links open their screens.
 */
package water.ruhr.cn.happycreate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import water.ruhr.cn.happycreate.ui.FindPwActivity;
import water.ruhr.cn.happycreate.ui.LoginActivity;
import water.ruhr.cn.happycreate.ui.RegistActivity;
import water.ruhr.cn.happycreate.ui.VipCenterActivity;

public class LoginTest extends AppTestBase {

    @Test
    public void memberLogsInAndLandsInThePersonalCenter() {
        LoginActivity activity = start(LoginActivity.class, null);
        signIn(activity, "13800000001", "123456");

        Intent next = nextStarted(activity);
        assertEquals(VipCenterActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("13800000001", next.getStringExtra("telephone"));
        // Read straight from the vip preferences, so the login outlasts the screen that made it.
        assertEquals("13800000001", RuntimeEnvironment.getApplication()
                .getSharedPreferences("vip", Context.MODE_PRIVATE).getString("telephone", null));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void emptyFieldsAreRefusedAndEveryAnswerIsShown() {
        LoginActivity activity = start(LoginActivity.class, null);
        // The empty field gets an error and no request leaves, as the count of login requests
        // below confirms.
        signIn(activity, "", "123456");
        assertEquals("用户名不能为空", ((EditText) activity.findViewById(R.id.username)).getError().toString());
        signIn(activity, "13800000001", "");
        assertEquals("密码不能为空", ((EditText) activity.findViewById(R.id.password)).getError().toString());

        // Three server refusals in turn: an unknown number, a wrong password, and member 4, who is
        // still awaiting review.
        signIn(activity, "13900000000", "123456");
        settleUntilShown(activity, "会员不存在");
        // Only this answer's request reached the server: the empty fields sent nothing.
        assertEquals(1, server.requests().stream().filter("vip/login.do"::equals).count());
        signIn(activity, "13800000001", "654321");
        settleUntilShown(activity, "密码错误，请确认密码是否正确");
        signIn(activity, "13800000004", "123456");
        settleUntilShown(activity, "该会员还在审核中");
        // None of the refusals moved on to another screen.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void linksOpenRegisterAndFindPasswordWhoseButtonReturnsOk() {
        LoginActivity activity = start(LoginActivity.class, null);
        // tap idles the looper after each click, since ButterKnife takes no second click until
        // then.
        tap(activity.findViewById(R.id.regest));
        assertEquals(RegistActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        tap(activity.findViewById(R.id.find_pw));
        ShadowActivity.IntentForResult forResult = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(FindPwActivity.class.getName(), forResult.intent.getComponent().getClassName());
        // Find-password is started for a result with request code 100, which its confirm button
        // answers with RESULT_OK before finishing.
        assertEquals(100, forResult.requestCode);

        FindPwActivity findPw = start(FindPwActivity.class, forResult.intent);
        tap(findPw.findViewById(R.id.find_pw_queding));
        assertEquals(Activity.RESULT_OK, shadowOf(findPw).getResultCode());
        assertTrue(findPw.isFinishing());
    }
}

/*
 * Registers a new member through the form. Each empty field is refused in turn with an error on
 * that field, and a full form reaches the server and waits for audit. The same phone is refused on
 * a second try, and the pending member cannot yet log in.
 */
package water.ruhr.cn.happycreate;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import org.junit.Test;

import water.ruhr.cn.happycreate.ui.LoginActivity;
import water.ruhr.cn.happycreate.ui.RegistActivity;

public class RegistTest extends AppTestBase {

    private static void submit(RegistActivity activity, String phone, String password, String userName) {
        ((EditText) activity.findViewById(R.id.phone)).setText(phone);
        ((EditText) activity.findViewById(R.id.password)).setText(password);
        ((EditText) activity.findViewById(R.id.user_name)).setText(userName);
        // All three fields are set before each submit, so every call replaces the earlier values.
        activity.findViewById(R.id.btn_submit).performClick();
    }

    private static String error(RegistActivity activity, int field) {
        CharSequence error = ((EditText) activity.findViewById(field)).getError();
        // getError gives null when no error is shown. Otherwise the text is returned as a String
        // for comparison.
        return error == null ? null : error.toString();
    }

    @Test
    public void emptyFieldsAreRefusedThenANewMemberWaitsForAuditAndCannotRegisterTwice() {
        RegistActivity activity = start(RegistActivity.class, null);
        assertEquals("注册", activity.title.getText().toString());
        submit(activity, "", "123456", "吴新");
        assertEquals("手机号不能为空", error(activity, R.id.phone));
        submit(activity, "13900000009", "", "吴新");
        assertEquals("密码不能为空", error(activity, R.id.password));
        submit(activity, "13900000009", "123456", "");
        assertEquals("姓名不能为空", error(activity, R.id.user_name));

        submit(activity, "13900000009", "123456", "吴新");
        settleUntilShown(activity, "注册成功，请等待审核");
        // Only this registration reached the server: the empty fields sent nothing.
        assertEquals(1, server.requests().size());
        submit(activity, "13900000009", "123456", "吴新");
        // The form is unchanged, so the server must refuse the phone it has just registered.
        settleUntilShown(activity, "该手机号已注册");

        // Signing in with the new account shows the audit message instead of logging in.
        LoginActivity login = start(LoginActivity.class, null);
        signIn(login, "13900000009", "123456");
        settleUntilShown(login, "该会员还在审核中");
    }
}

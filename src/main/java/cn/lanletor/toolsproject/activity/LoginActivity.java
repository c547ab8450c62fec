/*
 * Screen started after a confirmed logout; adds nothing to Activity.
 */
package cn.lanletor.toolsproject.activity;

import android.app.Activity;

public class LoginActivity extends Activity {
}

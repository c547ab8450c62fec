/*
 * Screen opened by the mLlOrderCash item; adds nothing to Activity.
 */
package cn.lanletor.toolsproject.activity;

import android.app.Activity;

public class OrderCashAct extends Activity {
}

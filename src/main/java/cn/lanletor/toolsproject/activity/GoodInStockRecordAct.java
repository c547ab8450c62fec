/*
 * Screen opened by the mLlStoreIn item; adds nothing to Activity.
 */
package cn.lanletor.toolsproject.activity;

import android.app.Activity;

public class GoodInStockRecordAct extends Activity {
}

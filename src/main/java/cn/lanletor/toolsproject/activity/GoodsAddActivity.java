/*
 * Screen opened by the mLlCreatGoods item; adds nothing to Activity.
 */
package cn.lanletor.toolsproject.activity;

import android.app.Activity;

public class GoodsAddActivity extends Activity {
}

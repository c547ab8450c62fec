/*
 * Builds the personal page. It uses the same preference reads, shared store-number update and
 * store-in count badge as the home screen, and refreshes the count on the refresh_quick_store
 * event. Its click handler also covers an exit button, which asks for confirmation before logging
 * out, and a privacy-policy entry that opens a web page activity. Logging out clears the saved
 * login and store keys, starts LoginActivity and finishes the host activity.
 */
package cn.lanletor.toolsproject.frag;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.lanletor.toolsproject.Constants;
import cn.lanletor.toolsproject.MyWebViewActivity2;
import cn.lanletor.toolsproject.R;
import cn.lanletor.toolsproject.ToolsApplication;
import cn.lanletor.toolsproject.activity.GoodInStockRecordAct;
import cn.lanletor.toolsproject.activity.GoodOutStockRecordAct;
import cn.lanletor.toolsproject.activity.GoodsAddActivity;
import cn.lanletor.toolsproject.activity.GoodsToolAct;
import cn.lanletor.toolsproject.activity.LoginActivity;
import cn.lanletor.toolsproject.activity.MainActivity;
import cn.lanletor.toolsproject.activity.OrderCashAct;
import cn.lanletor.toolsproject.base.BaseFragment;
import cn.lanletor.toolsproject.bean.CommonRequest;
import cn.lanletor.toolsproject.bean.StoreInNumParser;
import cn.lanletor.toolsproject.listener.OnRequestListener;
import cn.lanletor.toolsproject.net.NetWorkUtilsK;
import cn.lanletor.toolsproject.utils.sizetransform.SpUtils;
import cn.lanletor.toolsproject.views.TopBar;

import com.google.gson.Gson;

import org.jetbrains.annotations.NotNull;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class MeFrag extends BaseFragment {
    @BindView(R.id.top_bar)
    TopBar topBar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_store_name)
    TextView tvStoreName;
    /**
     * Count badge for goods awaiting store-in; it is hidden unless the latest successful reply has
     * a total above zero.
     */
    @BindView(R.id.tv_un_store_in_num)
    TextView mTvUnStoreInNum;

    @Override
    public View initView(LayoutInflater inflater) {
        // Inflating with a null parent means any layout_ attributes on the root of frag_me are not
        // applied.
        return inflater.inflate(R.layout.frag_me, null);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Absent preference keys come back as empty strings, which leaves the name fields blank,
        // for example after a logout.
        String nickname = SpUtils.getInstace(ToolsApplication.getContext()).getString("nickName", "");
        // This overwrites the app-wide Constants.STORE_NO, which the count request built below
        // depends on, so this assignment has to come first.
        Constants.STORE_NO = SpUtils.getInstace(ToolsApplication.getContext()).getString("store_no", "");
        tvName.setText(nickname);
        topBar.setBackVisiable(View.GONE);
        String storeName = SpUtils.getInstace(context).getString("store_name", "");
        tvStoreName.setText(storeName);
        topBar.setTitle("我的");
        getUnStoreInNum();
    }

    /**
     * Every post with tag refresh_quick_store recomputes the badge; the int argument is not used,
     * and delivery happens on the main thread.
     */
    @Subscriber(mode = ThreadMode.MAIN,tag = "refresh_quick_store")
    private void refresh(int num){
        getUnStoreInNum();
    }

    //获取未入库数量
    private void getUnStoreInNum(){
        // The body names the receiving store, page 1 and size 1000, and the handler reads only the
        // reported total from the reply.
        CommonRequest request = new CommonRequest();
        CommonRequest.DataBean requestData = new CommonRequest.DataBean();
        requestData.setReceivedStoreNo(Constants.STORE_NO);
        requestData.setPage(1);
        requestData.setSize(1000);
        request.setData(requestData);
        NetWorkUtilsK.Companion.doPostJson(Constants.STORE_IN_LIST(), request, new OnRequestListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onSuccess(@NotNull String response) {
                StoreInNumParser storeInNumParser = new Gson().fromJson(response, StoreInNumParser.class);
                // Example: total 12 makes the badge visible with the text 12, and total 0 hides
                // it.
                if(storeInNumParser.getTotal() > 0){
                    mTvUnStoreInNum.setVisibility(View.VISIBLE);
                    mTvUnStoreInNum.setText( storeInNumParser.getTotal()+"");
                }else{
                    mTvUnStoreInNum.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(@NotNull String errorMsg) {
                // A failed request hides the badge instead of keeping a possibly outdated number.
                mTvUnStoreInNum.setVisibility(View.GONE);
            }
        });
    }

    @OnClick({R.id.mLlCreatGoods, R.id.mLlOrderSelf, R.id.mLlStoreIn, R.id.mLlOrderCash, R.id.mLlStoreOut, R.id.mBtnExit, R.id.mLlStockTool, R.id.xieyi})
    public void onViewClicked(View view) {
        // Shared intent for the plain navigation cases; only the class is set, so the target
        // screens receive no extras.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.mLlCreatGoods:
                intent.setClass(context.getApplicationContext(), GoodsAddActivity.class);
                startActivity(intent);
                break;
            case R.id.mLlOrderSelf:
                // The cast only works when the host is MainActivity, and a null activity after
                // detach makes the tap a no-op.
                MainActivity activity = (MainActivity) getActivity();
                if (activity != null) {
                    activity.scanQrCode();
                }
                break;
            case R.id.mLlStoreIn:
                intent.setClass(context.getApplicationContext(), GoodInStockRecordAct.class);
                startActivity(intent);
                break;
            case R.id.mLlOrderCash:
                intent.setClass(context.getApplicationContext(), OrderCashAct.class);
                startActivity(intent);
                break;
            case R.id.mLlStoreOut:
                intent.setClass(context.getApplicationContext(), GoodOutStockRecordAct.class);
                startActivity(intent);
                break;
            // Logout runs only from the dialog's positive button; the negative button has a null
            // listener, so it just dismisses the dialog.
            case R.id.mBtnExit:
                new AlertDialog.Builder(context).setTitle("确认退出吗?")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                logout();
                            }
                        })
                        .setNegativeButton("取消", null)
                        .show();
                break;
            case R.id.mLlStockTool:
                intent.setClass(context.getApplicationContext(), GoodsToolAct.class);
                startActivity(intent);
                break;
            case R.id.xieyi:
                // Uses its own intent because it carries a url extra, which the web view activity
                // reads under the key url.
                Intent intent1 = new Intent(context.getApplicationContext(), MyWebViewActivity2.class);
                intent1.putExtra("url", "https://app.example/sportsinformation/yinsi.html");
                startActivity(intent1);
                break;
        }
    }

    /**
     * Reached only through the exit confirmation dialog. It saves false for is_login and empty
     * strings for the phone, password, session, store and nickname keys, so initData later shows
     * blank fields. It then starts LoginActivity and finishes the host activity so back navigation
     * does not return to it.
     */
    private void logout() {
        SpUtils.getInstace(context.getApplicationContext()).save("is_login", false);
        SpUtils.getInstace(context.getApplicationContext()).save("verifyPhone", "");
        SpUtils.getInstace(context.getApplicationContext()).save("password", "");
        SpUtils.getInstace(context.getApplicationContext()).save("sessionId", "");
        SpUtils.getInstace(context.getApplicationContext()).save("store_name", "");
        SpUtils.getInstace(context.getApplicationContext()).save("store_no", "");
        SpUtils.getInstace(context.getApplicationContext()).save("nickName", "");
        Intent intent = new Intent(context.getApplicationContext(), LoginActivity.class);
        startActivity(intent);
        getActivity().finish();

    }

}

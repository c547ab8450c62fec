/*
 * Builds the home workbench screen. It fills the nickname and store name from saved preferences,
 * copies the saved store number into the shared Constants.STORE_NO, and posts a store-in list
 * request whose total drives a count badge. The same request runs again whenever an event tagged
 * refresh_quick_store arrives. Taps on the tiles open a target activity or, for the self-order
 * tile, ask the host MainActivity to scan a QR code. The logout routine clears the saved login
 * keys and returns to the login screen.
 */
package cn.lanletor.toolsproject.frag;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.lanletor.toolsproject.Constants;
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

public class HomeFrag extends BaseFragment{
    @BindView(R.id.top_bar)
    TopBar topBar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_store_name)
    TextView tvStoreName;
    /**
     * Badge for the count of goods not yet stored in; it is shown only after a request reports a
     * total above zero.
     */
    @BindView(R.id.tv_un_store_in_num)
    TextView mTvUnStoreInNum;

    @Override
    public View initView(LayoutInflater inflater) {
        // With a null parent, layout_ attributes on the root of frag_home are not applied to the
        // returned view.
        return inflater.inflate(R.layout.frag_home, null);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Missing keys read back as empty strings, so an account with no saved data shows blank
        // name fields.
        String nickname = SpUtils.getInstace(ToolsApplication.getContext()).getString("nickName", "");
        // Constants.STORE_NO is static state shared across the app, and getUnStoreInNum reads it,
        // so it must be set before the count request below.
        Constants.STORE_NO = SpUtils.getInstace(ToolsApplication.getContext()).getString("store_no", "");
        tvName.setText(nickname);
        topBar.setBackVisiable(View.GONE);
        topBar.setTitle("工作台");
        String storeName = SpUtils.getInstace(context).getString("store_name", "");
        tvStoreName.setText(storeName);
        getUnStoreInNum();
    }

    /**
     * Any post with tag refresh_quick_store triggers a fresh count; the int payload is ignored,
     * and MAIN mode delivers the event on the UI thread.
     */
    @Subscriber(mode = ThreadMode.MAIN,tag = "refresh_quick_store")
    private void refresh(int num){
        getUnStoreInNum();
    }

    //获取未入库数量
    private void getUnStoreInNum(){
        // Requests page 1 with size 1000, filtered by the receiving store number; only the total
        // field of the reply is used.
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
                // Example: a reply with total 5 shows the badge with the text 5, while a total of
                // 0 or less hides it.
                if(storeInNumParser.getTotal() > 0){
                    mTvUnStoreInNum.setVisibility(View.VISIBLE);
                    mTvUnStoreInNum.setText( storeInNumParser.getTotal()+"");
                }else{
                    mTvUnStoreInNum.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(@NotNull String errorMsg) {
                // On failure the badge is hidden rather than left showing an older count.
                mTvUnStoreInNum.setVisibility(View.GONE);
            }
        });
    }

    @OnClick({R.id.mLlCreatGoods, R.id.mLlOrderSelf, R.id.mLlStoreIn, R.id.mLlOrderCash, R.id.mLlStoreOut, R.id.mLlStockTool})
    public void onViewClicked(View view) {
        // One intent is shared, and each case sets only its target class, so no extras are passed
        // to the opened screens.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.mLlCreatGoods:
                intent.setClass(context.getApplicationContext(), GoodsAddActivity.class);
                startActivity(intent);
                break;
            case R.id.mLlOrderSelf:
                // The cast requires the host to be a MainActivity; getActivity() is null when the
                // fragment is detached, and then the tap does nothing.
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

            case R.id.mLlStockTool:
                intent.setClass(context.getApplicationContext(), GoodsToolAct.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * Sets is_login to false and blanks the phone, password, session, store and nickname keys,
     * then opens LoginActivity and finishes the host activity so that it leaves the back stack.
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

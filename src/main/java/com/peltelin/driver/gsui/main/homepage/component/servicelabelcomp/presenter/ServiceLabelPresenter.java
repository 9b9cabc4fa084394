package com.peltelin.driver.gsui.main.homepage.component.servicelabelcomp.presenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.peltelin.driver.R;
import com.peltelin.driver.gsui.base.AppAccess;
import com.peltelin.driver.gsui.main.MainActivity;
import com.peltelin.driver.gsui.main.homepage.HomepageMenuCallback;
import com.peltelin.driver.gsui.main.homepage.component.servicelabelcomp.view.ServiceLabelItemView;
import com.peltelin.driver.gsui.main.homepage.component.servicelabelcomp.view.ServiceLabelView2;
import com.peltelin.driver.gsui.main.menu.task.HomeDataManager;
import com.peltelin.driver.nmodel.NIndexMenuResponse;
import com.peltelin.driver.sdk.log.DriverLogger;
import com.peltelin.driver.sdk.mvp.IPresenter;
import com.peltelin.driver.sdk.tts.Priority;
import com.peltelin.driver.sdk.tts.TtsPlayer;
import com.peltelin.driver.sdk.util.HtmlTextUtil;

import java.util.ArrayList;

public class ServiceLabelPresenter extends IPresenter<ServiceLabelView2> implements HomepageMenuCallback {

    public ServiceLabelPresenter(Context context) {
        super(context);
        Log.e("","");
    }

    public void init() {
        registerActionReceiver();
        DriverLogger.getInstance().writeLog("init-ServiceLabelPresenter");
        ((MainActivity) context).addListener(this);
        Log.e("","");
    }

    private void registerActionReceiver() {
        LocalBroadcastManager.getInstance(AppAccess.getApplication())
                .registerReceiver(actionReceiver, new IntentFilter("action_strive_success") {{
                    addAction("action.get.dayinfo");
                    addAction("ACTION_GET_PAYMENT");
                }});
        Log.e("","");
    }

    private BroadcastReceiver actionReceiver = new BroadcastReceiver() {
        {
            android.util.Log.e("", "");
        }
        @Override
        public void onReceive(Context context, Intent intent) {
            if (null != intent && null != intent.getAction()) {
                String action = intent.getAction();
                if ("action_strive_success".equals(action)) {
                    HomeDataManager.getInstance().refreshHomeData();
                } else if ("action.get.dayinfo".equals(action)) {
                    HomeDataManager.getInstance().refreshHomeData();
                } else if ("ACTION_GET_PAYMENT".equals(action)) {
                    HomeDataManager.getInstance().refreshHomeData();
                    String oid = intent.getStringExtra("params_oid");
                    if(HtmlTextUtil.isBlankOrNull(oid)){
                        Log.e("","");
                        return;
                    }
                    if (1 == intent.getIntExtra("params_pay_status", -1)) {
                        TtsPlayer.speakResourceWithPriority(R.raw.pay_successed, Priority.ORDER);
                    }
                }
                Log.e("","");
                return;
            }
            Log.e("","");
        }
    };

    public void unregisterActionReceiver() {
        try {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(actionReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.e("","");
    }

    private void addServiceLabel(String title, String value) {
        ServiceLabelItemView serviceLabelItemView = new ServiceLabelItemView(context);
        serviceLabelItemView.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        serviceLabelItemView.setInfo(title, value);
        view.addLabelView(serviceLabelItemView);
        Log.e("","");
    }

    public void destroy() {
        unregisterActionReceiver();
        view.release();
        Log.e("","");
    }

    @Override
    public void onMenuResponse(NIndexMenuResponse response) {
        NIndexMenuResponse.MenuData menu = response != null ? response.data : new NIndexMenuResponse.MenuData();
        renderMenu(menu);
        Log.e("","");
    }

    private void renderMenu(NIndexMenuResponse.MenuData menuData) {

        view.setSubInfoViewGroupVisible(View.VISIBLE);
        view.removeAllLabels();
        if (null != menuData && null != menuData.dataInfo && !menuData.dataInfo.isEmpty()) {


            for (NIndexMenuResponse.MenuData.Item item : menuData.dataInfo) {
                addServiceLabel(item.title, !HtmlTextUtil.isBlankOrNull(item.value) ? item.value : "");
            }
        }
        ArrayList banners = null != menuData && null != menuData.bannerInfo ? menuData.bannerInfo : null;

        view.setBanners(banners);
        Log.e("","");
    }


}

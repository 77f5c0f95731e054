/*
 * Lets the user pick a school by drilling down a region list level by level, or from nearby
 * schools found via the device location, then binds the chosen school to the account. chooseType
 * and selectedId hold the current level and parent id: each tapped item sets them from its type
 * and id, and load() posts them to refill the shared schoolItems list behind the adapter. Item
 * types 1 to 3 advance the drill-down and retitle the screen, while type 4 (such as the
 * placeholder item appended at the top level) calls bindSchool(), which updates the cached user
 * and finishes with RESULT_OK. pendingRequest tracks the latest list or bind request so the
 * waiting dialog and onDestroy can cancel it.
 */
package com.baidu.homework.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.media.ActivityUtils2;
import com.baidu.media.GpsSchoolHeader;
import com.baidu.media.NetRequest2;
import com.baidu.media.SchoolListAdapter;
import com.baidu.media.ServiceLocator2;
import com.baidu.homework.R;
import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.model.v1.LiveUserInfo;
import com.baidu.homework.common.net.model.v1.UserBindSchool;
import com.baidu.homework.common.net.model.v1.UserGpsNearbySchool;
import com.baidu.homework.common.net.model.v1.UserSchoolInfo;
import com.baidu.homework.common.net.model.v1.common.SchoolItem;
import com.baidu.homework.common.statistics.StatisticsBase;
import com.baidu.homework.common.ui.dialog.DialogUtil;
import com.baidu.homework.common.ui.list.ListPullView;
import com.baidu.homework.common.ui.list.ListViewLayout;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.syronix.airclass.services.in.location.ILocationService;
import com.syronix.spi.provider.ServiceProvider;
import com.syronix.spi.service.location.LocationService;
import com.syronix.spi.service.user.UserService;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/app/setting/schoolchoose")
public class UserSchoolChooseActivity extends LiveBaseActivity {
    /**
     * Shared by the province and GPS branches of onSchoolSelected, so only the first of those two
     * stat events is sent per screen instance.
     */
    private boolean statReported = false;
    /**
     * Type of the last picked item, starting at 0 for the province list; updateTitle titles level
     * 1 as city or district, 2 as district and 3 as school.
     */
    private int chooseType = 0;
    /**
     * Id of the last picked item; with chooseType 0 the initial value 0 requests the top-level
     * list.
     */
    private int selectedId = 0;
    private int provinceId = -1;
    private int cityId = -1;
    private int districtId = -1;
    private int gpsSchoolId = -1;
    private String provinceName = "";
    private String cityName = "";
    private String districtName = "";
    private String gpsSchoolName = "";
    /**
     * Holds only the most recently started list or bind request; each new call overwrites it, so
     * only that one can be cancelled.
     */
    private NetRequest2<?> pendingRequest;
    /**
     * Same list instance the adapter wraps; load() clears and refills it in place and then
     * notifies the adapter, so it must not be reassigned after onCreate.
     */
    private List<SchoolItem> schoolItems;
    private SchoolListAdapter adapter;
    private ListView listView;
    private ListViewLayout listLayout;
    private GpsSchoolHeader schoolHelper;

    private DialogUtil dialogUtil = new DialogUtil();
    private TextView gradeHintView;

    /**
     * Replaced in onCreate by the live_blue resource color before any level-3 hint is built.
     */
    private String hintColor = "#333333";

    public static Intent createIntent(Context context) {
        return new Intent(context, UserSchoolChooseActivity.class);
    }

    public static Intent createIntentOnCircle(Context context) {
        Intent intent = new Intent(context, UserSchoolChooseActivity.class);
        intent.putExtra("PRAM_KEY_USER_FROM_CIRCLE", true);
        return intent;
    }

    /**
     * Maps a grade id to a stage label: 1 is primary school, 2 to 4 junior high, 5 to 7 senior
     * high; any other id gives an empty string, which callers treat as no stage.
     */
    private String getStageName(int gradeId) {
        switch (gradeId) {
            case 1:
                return "小学";
            case 2:
            case 3:
            case 4:
                return "初中";
            case 5:
            case 6:
            case 7:
                return "高中";
            default:
                break;
        }
        return "";
    }

    /**
     * Looks the item up through the list view's adapter rather than SchoolListAdapter because
     * header views shift positions; any row whose item is not a SchoolItem is ignored.
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            Object item = listView.getAdapter().getItem(position);
            if (item instanceof SchoolItem)
                onSchoolSelected((SchoolItem) item);
        }
    };

    /**
     * Sets the title for the list about to be shown; the grade hint is visible only at level 3,
     * and only for a logged-in user whose grade id maps to a stage.
     */
    private void updateTitle() {
        if (chooseType == 0) {
            gradeHintView.setVisibility(View.GONE);
            setTitleText(R.string.school_choose_choose_province);
        } else if (chooseType == 1) {
            gradeHintView.setVisibility(View.GONE);
            // For these four municipalities the next level is titled as district; for other
            // provinces it is titled as city.
            if (provinceName != null && (provinceName.contains("北京") || provinceName.contains("上海") || provinceName.contains("天津") || provinceName.contains("重庆"))) {
                setTitleText(R.string.school_choose_choose_district);
            } else {
                setTitleText(R.string.school_choose_choose_city);
            }
        } else if (chooseType == 2) {
            gradeHintView.setVisibility(View.GONE);
            setTitleText(R.string.school_choose_choose_district);
        } else if (chooseType == 3) {
            setTitleText(R.string.school_choose_choose_school);
            String stage = null;
            LiveUserInfo liveUserInfo = ServiceProvider.get(UserService.class).getUser();
            if (ServiceProvider.get(UserService.class).isLogin() && liveUserInfo != null) {
                stage = getStageName(liveUserInfo.gradeId);
            }
            // stage is null when not logged in and empty for an unknown grade; both hide the hint.
            if (stage != null && !stage.equals("")) {
                gradeHintView.setVisibility(View.VISIBLE);
                // Fills the hint's two format arguments with the color and stage, and renders it
                // as HTML so the color markup takes effect.
                gradeHintView.setText(Html.fromHtml(
                        String.format(getString(R.string.school_choose_grade_hint), hintColor, stage)));
            } else {
                gradeHintView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * At level 0 no spinner is shown and the placeholder item is appended to the response; at
     * deeper levels the GPS header is removed and the list scrolls back to the top. Also runs on
     * pull-to-refresh.
     */
    private void load() {
        if (chooseType != 0)
            showRightProgress(true);
        pendingRequest = Net.post(this, UserSchoolInfo.Input.
                buildInput(chooseType, selectedId)
                , new Net.SuccessListener<UserSchoolInfo>() {
            @Override
            public void onResponse(UserSchoolInfo response) {
                // A null response leaves the current list untouched and only stops the spinner.
                if (response == null) {
                    if (chooseType != 0)
                        showRightProgress(false);
                    return;
                }
                if (response.list == null)
                    response.list = new ArrayList<SchoolItem>();
                if (chooseType != 0)
                    showRightProgress(false);
                else {
                    SchoolItem item = createDefaultSchool();
                    // 添加"暂不填写"选项
                    response.list.add(item);
                }
                schoolItems.clear();
                schoolItems.addAll(response.list);
                // Passes whether the new list is empty; the error path passes false, true instead.
                listLayout.refresh(schoolItems.size() == 0, false);
                // Once the user leaves the top level the GPS header is dropped; only
                // requestLocation adds it, and only when the list has no headers.
                if (chooseType != 0 && schoolHelper != null && schoolHelper.getHeaderView() != null)
                    listView.removeHeaderView(schoolHelper.getHeaderView());
                adapter.notifyDataSetChanged();
                if (chooseType != 0)
                    listView.setSelection(0);
            }
        }, new Net.ErrorListener() {
            @Override
            public void onErrorResponse(NetError error) {
                if (chooseType != 0)
                    showRightProgress(false);
                listLayout.refresh(false, true);
            }
        }
        );
    }

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.enter_school_main);
        schoolHelper = new GpsSchoolHeader(this);
        gradeHintView = findViewById(R.id.school_choose_grade_hint);
        listLayout = (ListViewLayout) findViewById(R.id.enter_school_list_layout);
        listView = listLayout.getListView();
        listView.setVerticalScrollBarEnabled(false);
        schoolItems = new ArrayList<SchoolItem>();
        adapter = new SchoolListAdapter(this, schoolItems);
        // Runs before setAdapter because it adds the header view, and older Android versions
        // require headers to be added before the adapter is set.
        requestLocation();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(itemClickListener);
        listLayout.setOnUpdateListener(new ListPullView.OnUpdateListener() {
            @Override
            public void onUpdate(boolean bottom) {
                load();
            }
        });
        load();
        // At level 0 this hides the grade hint, so the text set below is not visible until
        // updateTitle reaches level 3 and rewrites it.
        updateTitle();
        LiveUserInfo liveUserInfo = ServiceProvider.get(UserService.class).getUser();
        String stage = liveUserInfo != null ? getStageName(liveUserInfo.gradeId) : "";
        // Formats the color int as hex, e.g. opaque 0xFF112233 becomes "#ff112233".
        hintColor = String.format("#%8x", getResources().getColor(R.color.live_blue));
        gradeHintView.setText(Html.fromHtml(
                getString(R.string.school_choose_grade_hint, hintColor, stage)));
    }

    /**
     * The item's type becomes the new level and its id the parent for the next load; any other
     * type still overwrites both fields but starts no request.
     */
    public void onSchoolSelected(SchoolItem item) {
        chooseType = item.type;
        selectedId = item.id;
        if (chooseType == 1) {
            if (!statReported) {
                statReported = true;
                StatisticsBase.onNlogStatEvent("CHOOSE_SCHOOL_PROV");
            }
            // provinceName must be set before updateTitle, which picks the city or district title
            // from it.
            provinceId = item.id;
            provinceName = item.name;
            load();
            updateTitle();
        } else if (chooseType == 2) {
            cityId = item.id;
            cityName = item.name;
            load();
            updateTitle();
        } else if (chooseType == 3) {
            districtId = item.id;
            districtName = item.name;
            load();
            updateTitle();
        } else if (chooseType == 4) {
            // Uses the same flag as the province branch, so this event is skipped if a province
            // was tapped first.
            if (!statReported) {
                statReported = true;
                StatisticsBase.onNlogStatEvent("CHOOSE_SCHOOL_GPS");
            }
            gpsSchoolId = item.id;
            gpsSchoolName = item.name;
            bindSchool();
        }
    }

    /**
     * The waiting dialog is cancelable; cancelling it cancels pendingRequest, which is this bind
     * request because it is assigned right after. On error the dialog closes, a toast shows and
     * the screen stays open for another try.
     */
    public void bindSchool() {
        dialogUtil.showWaitingDialog(this, null, getString(R.string.school_choose_binding_school), true, false, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (pendingRequest != null)
                    pendingRequest.cancel();
            }
        });
        pendingRequest = Net.post(this, UserBindSchool.Input.buildInput(gpsSchoolId) , new Net.SuccessListener<UserBindSchool>() {
            @Override
            public void onResponse(UserBindSchool response) {
                LiveUserInfo liveUserInfo = ServiceProvider.get(UserService.class).getUser();
                if (liveUserInfo != null) {
                    // The placeholder name is stored as an empty school name in the cached user.
                    liveUserInfo.schoolName = "暂不填写".equals(gpsSchoolName) ? "" : gpsSchoolName;
                    ServiceProvider.get(UserService.class).setUser(liveUserInfo);
                }
                dialogUtil.dismissWaitingDialog();
                setResult(RESULT_OK);
                finish();
            }
        }, new Net.ErrorListener() {
            @Override
            public void onErrorResponse(NetError error) {
                dialogUtil.dismissWaitingDialog();
                DialogUtil.showToast(UserSchoolChooseActivity.this,
                        error.getErrorCode().getErrorInfo(), false);
            }
        });
    }

    /**
     * Type 4 routes a tap on this item to bindSchool, which sends id 0.
     */
    private SchoolItem createDefaultSchool() {
        SchoolItem item = new SchoolItem();
        item.name = "暂不填写";
        item.type = 4;
        item.id = 0;
        return item;
    }

    /**
     * The header is added only when the list has none, so repeated calls don't stack headers.
     */
    public void requestLocation() {
        if (listView.getHeaderViewsCount() == 0) {
            listView.addHeaderView(schoolHelper.getHeaderView());
        }
        ServiceLocator2.getInstance().getService(ILocationService.class)
                .requestLocationForChooseSchool(this, null, new ILocationService.LocationCallback() {
                    @Override
                    public void onLocation(Object params) {
                        final LocationService.Location location = ServiceProvider.get(LocationService.class).getLocation(params);
                        // A null location or a finished activity ends the callback without
                        // touching the header.
                        if (location != null) {
                            if (!ActivityUtils2.isActivityFinished(UserSchoolChooseActivity.this)) {
                                // An exact 0 on either axis counts as no fix and shows the header
                                // error.
                                if (location.latitude != 0 && location.longitude != 0) {
                                    // Longitude is passed before latitude.
                                    loadGpsSchools(String.valueOf(location.longitude), String.valueOf(location.latitude));
                                } else {
                                    schoolHelper.showError();
                                }
                            }
                        }
                    }

                    @Override
                    public void confirm() {
                        schoolHelper.confirmLocation();
                    }

                    @Override
                    public void cancel() {
                        schoolHelper.showError();
                    }
                });
    }

    /**
     * The request is not stored in pendingRequest, so onDestroy does not cancel it; success fills
     * the header and failure shows its error.
     */
    private void loadGpsSchools(String lo, String la) {
        Net.post(this, UserGpsNearbySchool.Input.buildInput(lo, la),
                new Net.SuccessListener<UserGpsNearbySchool>() {
                    @Override
                    public void onResponse(UserGpsNearbySchool response) {
                        schoolHelper.showSchools(response.list);
                    }
                }, new Net.ErrorListener() {
                    @Override
                    public void onErrorResponse(NetError error) {
                        schoolHelper.showError();
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels only the last tracked request; the catch also absorbs a null pendingRequest.
        try {
            pendingRequest.cancel();
        } catch (Exception e) {
            // ignore
        }
    }
}

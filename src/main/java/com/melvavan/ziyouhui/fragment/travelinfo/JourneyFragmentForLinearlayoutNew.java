/*
 * Builds a day-by-day itinerary screen inside a fragment whose host must be
 * TravelInfoNewActivityNewNew. When no root view is cached, onCreateView reads the journey and the
 * day count from the host. initView then sorts the activities by day and by time of day, and
 * DataEachDay and addItemView append a day header and one row per activity to ll_journey,
 * numbering the rows from 1 in display order. A return-trip footer and an order item go in last.
 * Row clicks turn a row id back into its activity, and the return-trip and navigation coordinates
 * pass through static fields on Constant. The root view and the host reference are static and are
 * cleared in onDestroy, so the layout is rebuilt only after a destroy.
 */
package com.melvavan.ziyouhui.fragment.travelinfo;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvavan.ziyouhui.Constant;
import com.melvavan.ziyouhui.MyApplication;
import com.melvavan.ziyouhui.R;
import com.melvavan.ziyouhui.activity.qualityline.GDMapSelectPositionActivityNew;
import com.melvavan.ziyouhui.activity.qualityline.JourneyItemWebActivity;
import com.melvavan.ziyouhui.activity.qualityline.NavigationModeSelectGDMapActivityNew;
import com.melvavan.ziyouhui.activity.qualityline.ReadyToGoNewActivity;
import com.melvavan.ziyouhui.activity.qualityLine.TravelInfoNewActivityNewNew;
import com.melvavan.ziyouhui.activity.setting.DestinationActivity;
import com.melvavan.ziyouhui.model.JourneyBean;
import com.melvavan.ziyouhui.model.TravelInfoSaveBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 行程规划界面
 */
public class JourneyFragmentForLinearlayoutNew extends Fragment implements OnClickListener{


    private LinearLayout ll_journey;
    private LinearLayout ll_header;
    /**
     * Journey data taken from the host; its activitys list drives every row and is read again by
     * the row click listeners.
     */
    private JourneyBean bkJourney;
    private String travelRouteCode;
    /**
     * Host activity, cast in onCreateView; the cast fails if the fragment is attached to any other
     * activity type.
     */
    private static TravelInfoNewActivityNewNew travelInfoNewActivityNewNew;
    /**
     * Static; onCreateView builds it once per fragment instance and reuses it until onDestroy
     * clears it.
     */
    public static View view;
    /**
     * Day count as a string, parsed with Integer.parseInt in both initView and activityForItem.
     */
    private String travelRouteDays;
    /**
     * Set to true by initView when there is no activity data, so the footer and order item are not
     * added.
     */
    private boolean isFooter;
    /**
     * Return-address label in the footer; onActivityResult writes the chosen address into it.
     */
    private TextView tv_backTrackingAddress;
    /**
     * Running row counter; it is pre-incremented before each row, so rows get ids 1, 2, 3 and so
     * on across all days.
     */
    private int itemId = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.activity_journey_linearlayout, null);
            // Stored before clickHeader and initGetData run, because both of them and every
            // inflate below go through this reference.
            travelInfoNewActivityNewNew = (TravelInfoNewActivityNewNew) getActivity();
            ll_journey = (LinearLayout) view.findViewById(R.id.ll_journey);
            ll_journey.setVisibility(View.VISIBLE);
            ll_header =  (LinearLayout) view.findViewById(R.id.ll_header);
            //点击头部显示准备出游界面
            clickHeader();
            // 初始化数据
            initGetData();
            // 初始化视图
            initView(view);
            // 脚布局
            if (!isFooter) {
                isFooter = false;
                // Inflated after initView has added all day rows, so the footer and the order item
                // below sit at the end of ll_journey.
                View journey_item_footer = LayoutInflater.from(travelInfoNewActivityNewNew).inflate(R.layout.journey_item_footer, null);
                tv_backTrackingAddress = (TextView) journey_item_footer.findViewById(R.id.tv_backTrackingAddress);
                LinearLayout ll_leftItem = (LinearLayout) journey_item_footer.findViewById(R.id.ll_leftitem);
                LinearLayout ll_rightItem = (LinearLayout) journey_item_footer.findViewById(R.id.ll_leftright);
                ll_leftItem.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Toast.makeText(travelInfoNewActivityNewNew.getApplicationContext(), "点击了返程", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(travelInfoNewActivityNewNew, GDMapSelectPositionActivityNew.class);
                        // Request code 1000; when the activity replies with RESULT_OK,
                        // onActivityResult shows the chosen return address.
                        startActivityForResult(intent, 1000);

                    }
                });
                ll_rightItem.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // A latitude of 0 means no return point has been chosen; onActivityResult
                        // stores 0 when the picker returns no coordinate.
                        if (Constant.backTrackingLat != 0) {
                            //跳转到地址导航
                            Intent intent = new Intent();
                            intent.setClass(travelInfoNewActivityNewNew, NavigationModeSelectGDMapActivityNew.class);
                            intent.putExtra("lat", Constant.backTrackingLat);
                            intent.putExtra("lng", Constant.backTrackingLng);
                            startActivity(intent);

                        } else {
                            Toast.makeText(travelInfoNewActivityNewNew, "请设置返程地点", Toast.LENGTH_SHORT).show();
                        }

                    }
                });
                // Footer first, then the order item, both below the itinerary rows.
                ll_journey.addView(journey_item_footer);
                View trael_info_order_item =  LayoutInflater.from(travelInfoNewActivityNewNew).inflate(R.layout.trael_info_order_item, null);
                ll_journey.addView(trael_info_order_item);


            }
        }
        // 缓存的rootView需要判断是否已经被加过parent，
        // 如果有parent需要从parent删除
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        return view;
    }

    /**
     * 加载数据
     */
    private void initGetData() {
        // The host supplies these values; the route code is kept here, but clickHeader sends the
        // static TravelInfoSaveBean.travelRouteCode instead.
        bkJourney = travelInfoNewActivityNewNew.bkJourney();
        travelRouteCode = travelInfoNewActivityNewNew.bkTravelRouteCode();
        travelRouteDays = travelInfoNewActivityNewNew.bkTravelRouteDays();
    }
    /**
     * 初始化视图
     * @param view
     */
    private void initView(View view) {

        // Stays null when the host has no journey, which sends the method to the no-data branch at
        // its end.
        List<JourneyBean.Activitys> activitys = null;
        if(bkJourney!=null) {
            activitys = bkJourney.activitys;
        }
        //第一天数据
        List<String> forenoonforday1_ = new ArrayList<String>();
        List<String> forenoonfordayImage1 = new ArrayList<String>();
        List<String> noonforday1_ = new ArrayList<String>();
        List<String> noonfordayImage1 = new ArrayList<String>();
        List<String> afternoonforday1_ = new ArrayList<String>();
        List<String> afternoonfordayImage1 = new ArrayList<String>();
        List<String> nightforday1_ = new ArrayList<String>();
        List<String> nightfordayImage1 = new ArrayList<String>();
        //第二天数据
        List<String> forenoonforday2_ = new ArrayList<String>();
        List<String> forenoonfordayImage2 = new ArrayList<String>();
        List<String> noonforday2_ = new ArrayList<String>();
        List<String> noonfordayImage2 = new ArrayList<String>();
        List<String> afternoonforday2_ = new ArrayList<String>();
        List<String> afternoonfordayImage2 = new ArrayList<String>();
        List<String> nightforday2_ = new ArrayList<String>();
        List<String> nightfordayImage2 = new ArrayList<String>();
        if(activitys!=null){
            for (JourneyBean.Activitys at : activitys) {
                // Days 1 and 2 are bucketed in one pass, in list order. TravelActivityDay and
                // TravelActivityTimeArea must be non-null because equals is called on them, and
                // entries for other days or other time-area strings fall through.
                if (at.TravelActivityDay.equals("1") && at.TravelActivityTimeArea.equals("上午")) {
                    forenoonforday1_.add(at.TravelActivityName);
                    forenoonfordayImage1.add(at.TravelActivityCoverPath);
                } else if (at.TravelActivityDay.equals("1") && at.TravelActivityTimeArea.equals("中午")) {
                    noonforday1_.add(at.TravelActivityName);
                    noonfordayImage1.add(at.TravelActivityCoverPath);
                }else if(at.TravelActivityDay.equals("1") && at.TravelActivityTimeArea.equals("下午")){
                    afternoonforday1_.add(at.TravelActivityName);
                    afternoonfordayImage1.add(at.TravelActivityCoverPath);
                }else if(at.TravelActivityDay.equals("1") && at.TravelActivityTimeArea.equals("晚上")){
                    nightforday1_.add(at.TravelActivityName);
                    nightfordayImage1.add(at.TravelActivityCoverPath);
                }if (at.TravelActivityDay.equals("2") && at.TravelActivityTimeArea.equals("上午")) {
                    forenoonforday2_.add(at.TravelActivityName);
                    forenoonfordayImage2.add(at.TravelActivityCoverPath);
                } else if (at.TravelActivityDay.equals("2") && at.TravelActivityTimeArea.equals("中午")) {
                    noonforday2_.add(at.TravelActivityName);
                    noonfordayImage2.add(at.TravelActivityCoverPath);
                }else if(at.TravelActivityDay.equals("2") && at.TravelActivityTimeArea.equals("下午")){
                    afternoonforday2_.add(at.TravelActivityName);
                    afternoonfordayImage2.add(at.TravelActivityCoverPath);
                }else if(at.TravelActivityDay.equals("2") && at.TravelActivityTimeArea.equals("晚上")){
                    nightforday2_.add(at.TravelActivityName);
                    nightfordayImage2.add(at.TravelActivityCoverPath);
                }
            }
            // travelRouteDays must be a numeric string; only five day labels exist, so no more
            // than five days are shown.
            int days = Integer.parseInt(travelRouteDays);
            String stringdays[] = {"第一天","第二天","第三天","第四天","第五天"};
            // One header is added per loop pass before DataEachDay runs, so textDays.get(j) is
            // always the header for day j.
            List<View> textDays = new ArrayList<View>();

            for(int j = 0;j<days && j<stringdays.length;j++){

                //添加天数
                View day = LayoutInflater.from(travelInfoNewActivityNewNew).inflate(R.layout.task_section, null);
                LinearLayout day_ll = (LinearLayout) day.findViewById(R.id.ll_day) ;
                TextView tv_day = (TextView) day.findViewById(R.id.tv_status);
                tv_day.setText(stringdays[j]);
                textDays.add(day);
                //进行视图添加
                if(j == 0){

                    DataEachDay(true, forenoonfordayImage1, forenoonforday1_,noonfordayImage1, noonforday1_, afternoonfordayImage1, afternoonforday1_, nightfordayImage1, nightforday1_, textDays,j);
                }else if(j == 1){

                    DataEachDay(true, forenoonfordayImage2, forenoonforday2_,noonfordayImage2, noonforday2_, afternoonfordayImage2, afternoonforday2_, nightfordayImage2, nightforday2_, textDays, j);
                }else{
                    // Days 3 to 5 are filtered on demand; for example j = 2 gives day "3".
                    String d = String.valueOf(j + 1);
                    List<String> forenoonforday_ = new ArrayList<String>(), forenoonfordayImage = new ArrayList<String>(), noonforday_ = new ArrayList<String>(), noonfordayImage = new ArrayList<String>();
                    List<String> afternoonforday_ = new ArrayList<String>(), afternoonfordayImage = new ArrayList<String>(), nightforday_ = new ArrayList<String>(), nightfordayImage = new ArrayList<String>();
                    collectDay(activitys, d, "上午", forenoonforday_, forenoonfordayImage);
                    collectDay(activitys, d, "中午", noonforday_, noonfordayImage);
                    collectDay(activitys, d, "下午", afternoonforday_, afternoonfordayImage);
                    collectDay(activitys, d, "晚上", nightforday_, nightfordayImage);
                    DataEachDay(true, forenoonfordayImage, forenoonforday_, noonfordayImage, noonforday_, afternoonfordayImage, afternoonforday_, nightfordayImage, nightforday_, textDays, j);
                }
            }
            return;
        }
        // Reached only when activitys is null: the list is hidden, and the footer is skipped
        // through isFooter.
        ll_journey.setVisibility(View.GONE);
        isFooter = true;
        Toast.makeText(travelInfoNewActivityNewNew,"无网络连接", Toast.LENGTH_SHORT).show();

    }
    /**
     * Adds the day header at index j, then the rows for morning, noon, afternoon and night in that
     * order. Each row takes the next itemId; for example, two morning rows and one noon row on day
     * 1 get ids 1, 2 and 3, and day 2 goes on from 4.
     */
    private void DataEachDay(boolean isTitle,List<String> forenoonfordayImage,List<String> forenoonforday_,List<String> noonfordayImage,List<String> noonforday_,List<String> afternoonfordayImage,List<String> afternoonforday_,List<String> nightfordayImage,List<String> nightforday_,List<View> textDays,int j){
        //添加时间段
        ll_journey.addView(textDays.get(j));
        //添加child  1:上午
        for (int i = 0; i < forenoonforday_.size(); i++) {
            itemId++;
            addItemView(forenoonfordayImage, forenoonforday_, i, "上午", itemId);
        }
        //添加child  1:中午
        for (int i = 0; i < noonforday_.size(); i++) {
            itemId++;
            addItemView(noonfordayImage, noonforday_, i,"中午", itemId);

        }

        //添加child  1:下午
        for (int i = 0; i < afternoonforday_.size(); i++) {
            itemId++;
            addItemView(afternoonfordayImage, afternoonforday_, i,"下午", itemId);

        }

        //添加child  1:晚上
        for(int i = 0;i<nightforday_.size();i++){
            itemId++;
            addItemView(nightfordayImage, nightforday_, i, "晚上", itemId);

        }
    }
    /**
     * Builds one row from entry i of a time-area bucket. dayImage and itemData are parallel lists,
     * so entry i of each belongs to the same activity.
     */
    private void addItemView(List<String> dayImage,List<String> itemData, int i,String timeArea,int itemId) {
        View itemView = LayoutInflater.from(travelInfoNewActivityNewNew).inflate(R.layout.timeline_journey_new,null);
        TextView desc = (TextView) itemView.findViewById(R.id.title);
        desc.setText(itemData.get(i));
        ImageView imageView = (ImageView) itemView.findViewById(R.id.iv_titleIcon);
        //设置网络图片
        MyApplication.bitmapUtils.display(imageView, dayImage.get(i));
        View view = itemView.findViewById(R.id.lineAbove);
        TextView show_time = (TextView) itemView.findViewById(R.id.show_time);
        TextView show_time1 = (TextView) itemView.findViewById(R.id.show_time1);

        // For buckets of 1 to 6 rows, the time-area label goes on the middle row. When the count n
        // is odd it uses show_time on row (n-1)/2, and when n is even it uses show_time1 on row
        // n/2-1; for example, n = 4 labels row 1. Buckets of 2 to 6 rows also hide lineAbove on
        // every row but the last. A single row keeps its inflated line. Buckets larger than 6 keep
        // the label and line settings as inflated.
        if(itemData.size()==1){//1
            show_time1.setVisibility(View.GONE);
            show_time.setVisibility(View.VISIBLE);
            show_time.setText(timeArea);
        }else if(itemData.size()==2){//2
            if(i==0){
                show_time1.setText(timeArea);
                show_time1.setVisibility(View.VISIBLE);
                show_time.setVisibility(View.GONE);
                view.setVisibility(View.GONE);
            }
        }else if(itemData.size()==3){//3
            if(i==0){
                view.setVisibility(View.GONE);
            }
            if(i==1){
                show_time1.setVisibility(View.GONE);
                show_time.setVisibility(View.VISIBLE);
                show_time.setText(timeArea);
                view.setVisibility(View.GONE);
            }
        }else if(itemData.size()==4){//4
            if(i==0){
                view.setVisibility(View.GONE);
            }
            if(i==1){
                show_time1.setText(timeArea);
                show_time1.setVisibility(View.VISIBLE);
                show_time.setVisibility(View.GONE);
                view.setVisibility(View.GONE);
            }
            if(i==2){
                view.setVisibility(View.GONE);
            }
        }else if(itemData.size()==5){//5
            if(i==0){
                view.setVisibility(View.GONE);
            }
            if(i==1){
                view.setVisibility(View.GONE);
            }

            if(i==2){
                show_time1.setVisibility(View.GONE);
                show_time.setVisibility(View.VISIBLE);
                show_time.setText(timeArea);
                view.setVisibility(View.GONE);
            }
            if(i==3){
                view.setVisibility(View.GONE);
            }
        }else if(itemData.size()==6){//6
            if(i==0){
                view.setVisibility(View.GONE);
            }
            if(i==1){
                view.setVisibility(View.GONE);
            }

            if(i==2){
                view.setVisibility(View.GONE);
                show_time1.setText(timeArea);
                show_time1.setVisibility(View.VISIBLE);
                show_time.setVisibility(View.GONE);
            }
            if(i==3){
                view.setVisibility(View.GONE);
            }
            if(i==4){
                view.setVisibility(View.GONE);
            }
        }
        // Both clickable halves of the row get the same id, the row number, so each listener can
        // find the row from v.getId().
        View ll_leftitem = itemView.findViewById(R.id.ll_leftitem);
        ll_leftitem.setId(itemId);
        ll_leftitem.setOnClickListener(itemLeftClickListener);
        View ll_leftright = itemView.findViewById(R.id.ll_leftright);
        ll_leftright.setId(itemId);
        ll_leftright.setOnClickListener(itemRightClickListener);

        ll_journey.addView(itemView);
    }
    /**
     * View id i (starting at 1) is the i-th row in display order. The loop matches at
     * most one i, opens the detail page and finishes the host activity.
     */
    View.OnClickListener itemLeftClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A row exists only when activitys was non-null, so bkJourney is set here. Ids run
            // from 1 up to the number of rows shown, which never exceeds activitys.size().
            for(int i = 1;i<=bkJourney.activitys.size();i++){
                if(v.getId() == i ){
                    Toast.makeText(travelInfoNewActivityNewNew,i+"被点击了！"+v.getId(), Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(travelInfoNewActivityNewNew, JourneyItemWebActivity.class);
                    travelInfoNewActivityNewNew.startActivity(intent);
                    travelInfoNewActivityNewNew.finish();
                }

            }

        }
    };
    View.OnClickListener itemRightClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Same id matching as the left listener; the matched id is then mapped back to its
            // activity through activityForItem.
            for(int i = 1;i<=bkJourney.activitys.size();i++){
                if(v.getId() == i ){
                    Toast.makeText(travelInfoNewActivityNewNew,i+"被点击了！"+v.getId(), Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(travelInfoNewActivityNewNew, NavigationModeSelectGDMapActivityNew.class);
                    // Coordinates are stored as strings and must parse as numbers;
                    // Double.parseDouble throws on text that does not.
                    double TravelActivityCenterLng = Double.parseDouble(activityForItem(i).TravelActivityCenterLng);
                    double TravelActivityCenterLat = Double.parseDouble(activityForItem(i).TravelActivityCenterLat);
                    // The target is passed through static fields on Constant, not as intent
                    // extras.
                    Constant.travelActivityCenterLng = TravelActivityCenterLng;
                    Constant.travelActivityCenterLat = TravelActivityCenterLat;
                    System.out.println("==="+TravelActivityCenterLng+"===="+TravelActivityCenterLat);
                    travelInfoNewActivityNewNew.startActivity(intent);
                    // Finishing the host destroys this fragment, which clears the cached view.
                    travelInfoNewActivityNewNew.finish();

                }

            }

        }
    };
    /**
     * Appends the name and cover of each activity that matches the day and time area, in list
     * order, which keeps the two output lists parallel.
     */
    private void collectDay(List<JourneyBean.Activitys> activitys, String day, String timeArea, List<String> names, List<String> images) {
        for (JourneyBean.Activitys at : activitys) {
            if (at.TravelActivityDay.equals(day) && at.TravelActivityTimeArea.equals(timeArea)) {
                names.add(at.TravelActivityName);
                images.add(at.TravelActivityCoverPath);
            }
        }
    }
    /**
     * Replays the display order of DataEachDay: days from 1, then morning, noon, afternoon and
     * night, then list order, counting matches until the count equals id. For example, with two
     * day-1 morning items, one day-1 noon item and one day-2 morning item, id 4 returns the day-2
     * morning item. It returns null when id is past the last match.
     */
    private JourneyBean.Activitys activityForItem(int id) {
        String[] areas = {"上午", "中午", "下午", "晚上"};
        int days = Integer.parseInt(travelRouteDays);
        int n = 0;
        for (int d = 1; d <= days; d++) {
            for (String area : areas) {
                for (JourneyBean.Activitys at : bkJourney.activitys) {
                    if (at.TravelActivityDay.equals(String.valueOf(d)) && at.TravelActivityTimeArea.equals(area) && ++n == id) {
                        return at;
                    }
                }
            }
        }
        return null;
    }
    @Override
    public void onDestroy() {
        // Clearing the static view makes the next onCreateView rebuild everything from fresh host
        // data; clearing the host reference drops the static link to the finished activity.
        super.onDestroy();
        view = null;
        travelInfoNewActivityNewNew = null;
    }
    /**
     * 点击头部显示准备出游界面
     */
    private void clickHeader() {
        // Opens the trip-preparation screen, using the route code from the static
        // TravelInfoSaveBean field.
        ll_header.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(travelInfoNewActivityNewNew,ReadyToGoNewActivity.class);
                intent.putExtra("travelRouteCode",TravelInfoSaveBean.travelRouteCode);
                travelInfoNewActivityNewNew.startActivity(intent);
            }
        });
    }
    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        // Handles only tv_destinationInfo; clicks from any other view id do nothing.
        switch (v.getId()) {

            case R.id.tv_destinationInfo:
                intent.setClass(travelInfoNewActivityNewNew.getApplicationContext(), DestinationActivity.class);
                startActivity(intent);

                break;

        }

    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Matches only on RESULT_OK from the return-trip picker; the request code is not
        // checked.
        if(resultCode==Activity.RESULT_OK){
            // A missing extra becomes 0, the value the footer's navigation item treats as not set.
            // The values are static, so they outlive this fragment.
            Constant.backTrackingLat = data.getDoubleExtra("backTrackingLat", 0);
            Constant.backTrackingLng = data.getDoubleExtra("backTrackingLng", 0);
            Constant.backTrackingAddress = data.getStringExtra("backTrackingAddress");
            System.out.println("===============111111");
            tv_backTrackingAddress.setText(Constant.backTrackingAddress);
        }

    }
}
